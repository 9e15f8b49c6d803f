/*
 * Multiple-choice row keyed "miscarriage_reason" that reads and writes the health profile's
 * miscarriage reasons as a String array. It applies only under MISCARRIAGE status, and setting a
 * value has no side effect.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.model.Pregnancy;

class HealthProfileAdapter$26
extends HealthProfileBaseAdapter.MultipleChoiceItem {
    final HealthProfileAdapter this$0;

    HealthProfileAdapter$26(HealthProfileAdapter healthProfileAdapter, int titleRes, int arrayRes, boolean flag) {
        healthProfileAdapter.super(titleRes, arrayRes, flag);
        this.this$0 = healthProfileAdapter;
    }

    @Override
    public String getKey() {
        return "miscarriage_reason";
    }

    @Override
    public boolean isSelected() {
        return this.this$0.userManager.getPregnancyStatus() == Pregnancy.Status.MISCARRIAGE;
    }

    @Override
    public void onValueSet(Object object) {
    }

    @Override
    public Object readValue(HealthProfile healthProfile) {
        return healthProfile.getMiscarriageReason();
    }

    @Override
    public void writeValue(HealthProfile healthProfile, Object object) {
        // The value must be a String array (or null), or the cast throws ClassCastException.
        healthProfile.setMiscarriageReason((String[])object);
    }
}
