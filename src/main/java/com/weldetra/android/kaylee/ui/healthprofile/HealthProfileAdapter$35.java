/*
 * One-based list row keyed "insurance" that reads and writes the health profile's insurance field
 * directly. Setting a value has no side effect.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import com.weldetra.android.kaylee.model.HealthProfile;

class HealthProfileAdapter$35
extends HealthProfileBaseAdapter.OneBasedListSelectItem {
    final HealthProfileAdapter this$0;

    HealthProfileAdapter$35(HealthProfileAdapter healthProfileAdapter, int titleRes, int arrayRes) {
        healthProfileAdapter.super(titleRes, arrayRes);
        this.this$0 = healthProfileAdapter;
    }

    @Override
    public String getKey() {
        return "insurance";
    }

    @Override
    public boolean isSelected() {
        // Uses the same US-locale test as the income and zipcode rows; the location row uses its
        // negation, so exactly one of zipcode and location applies.
        return HealthProfileAdapter.isAdapterUsLocale(this.this$0);
    }

    @Override
    public void onValueSet(Object object) {
    }

    @Override
    public Object readValue(HealthProfile healthProfile) {
        return healthProfile.insurance;
    }

    @Override
    public void writeValue(HealthProfile healthProfile, Object object) {
        healthProfile.insurance = (Integer)object;
    }
}
