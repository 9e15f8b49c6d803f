/*
 * Ranged integer picker row keyed "miscarriage_baby_stop_week" that stores the chosen week as the
 * health profile's miscarriage baby-stop-growing week. Setting a value has no side effect.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import android.widget.NumberPicker;

import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.model.Pregnancy;

class HealthProfileAdapter$23
extends HealthProfileBaseAdapter.RangedIntSelectItem {
    final HealthProfileAdapter this$0;

    HealthProfileAdapter$23(HealthProfileAdapter healthProfileAdapter, int titleRes, int min, int max, NumberPicker.Formatter formatter) {
        healthProfileAdapter.super(titleRes, min, max, formatter);
        this.this$0 = healthProfileAdapter;
    }

    @Override
    public String getKey() {
        return "miscarriage_baby_stop_week";
    }

    @Override
    public boolean isSelected() {
        // True only under MISCARRIAGE status; every other status, and null, gives false.
        return this.this$0.userManager.getPregnancyStatus() == Pregnancy.Status.MISCARRIAGE;
    }

    @Override
    public void onValueSet(Object object) {
    }

    @Override
    public Object readValue(HealthProfile healthProfile) {
        return healthProfile.getMiscarriageBabyStopGrowingWeek();
    }

    @Override
    public void writeValue(HealthProfile healthProfile, Object object) {
        // The value must be an Integer, or the cast throws.
        healthProfile.setMiscarriageBabyStopGrowingWeek((Integer)object);
    }
}
