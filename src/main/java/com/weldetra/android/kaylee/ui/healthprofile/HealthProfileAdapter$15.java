/*
 * Multiple-choice row keyed "hospitalizations" that reads and writes the health profile's
 * hospitalizations as a String array. Setting a value has no side effect.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.model.Pregnancy;

class HealthProfileAdapter$15 extends HealthProfileBaseAdapter.MultipleChoiceItem {
    final HealthProfileAdapter this$0;

    HealthProfileAdapter$15(HealthProfileAdapter healthProfileAdapter, int titleRes, int arrayRes, boolean flag) {
        healthProfileAdapter.super(titleRes, arrayRes, flag);
        this.this$0 = healthProfileAdapter;
    }

    public String getKey() {
        return "hospitalizations";
    }

    @Override
    public boolean isSelected() {
        // True for every pregnancy status except MISCARRIAGE, including when the status is null.
        return this.this$0.userManager.getPregnancyStatus() != Pregnancy.Status.MISCARRIAGE;
    }

    public void onValueSet(Object object) {
    }

    public Object readValue(HealthProfile healthProfile) {
        return healthProfile.getHospitalizations();
    }

    public void writeValue(HealthProfile healthProfile, Object object) {
        // The value must be a String array (or null), or the cast throws ClassCastException.
        healthProfile.setHospitalizations((String[])object);
    }
}
