/*
 * Zero-based list row keyed "miscarriage_termination" that stores the chosen index as the health
 * profile's miscarriage termination. It applies only under MISCARRIAGE status, and setting a value
 * has no side effect.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.model.Pregnancy;

class HealthProfileAdapter$27
extends HealthProfileBaseAdapter.ZeroBasedListSelectItem {
    final HealthProfileAdapter this$0;

    HealthProfileAdapter$27(HealthProfileAdapter healthProfileAdapter, int titleRes, int arrayRes) {
        healthProfileAdapter.super(titleRes, arrayRes);
        this.this$0 = healthProfileAdapter;
    }

    @Override
    public String getKey() {
        return "miscarriage_termination";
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
        return healthProfile.getMiscarriageTermination();
    }

    @Override
    public void writeValue(HealthProfile healthProfile, Object object) {
        // The selected value arrives as an Integer index and is cast here before being passed to
        // the setter.
        healthProfile.setMiscarriageTermination((Integer)object);
    }
}
