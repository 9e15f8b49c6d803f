/*
 * Free-text row keyed "location" that reads and writes the health profile's location as a String.
 * Setting a value has no side effect.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import com.weldetra.android.kaylee.model.HealthProfile;

class HealthProfileAdapter$37
extends HealthProfileBaseAdapter.TextInputItem {
    final HealthProfileAdapter this$0;

    HealthProfileAdapter$37(HealthProfileAdapter healthProfileAdapter, int titleRes) {
        healthProfileAdapter.super(titleRes);
        this.this$0 = healthProfileAdapter;
    }

    @Override
    public String getKey() {
        return "location";
    }

    @Override
    public boolean isSelected() {
        // Negation of the US-locale test that the zipcode row uses, so location applies exactly
        // when zipcode does not.
        return !HealthProfileAdapter.isAdapterUsLocale(this.this$0);
    }

    @Override
    public void onValueSet(Object object) {
    }

    @Override
    public Object readValue(HealthProfile healthProfile) {
        return healthProfile.getLocation();
    }

    @Override
    public void writeValue(HealthProfile healthProfile, Object object) {
        healthProfile.setLocation((String)object);
    }
}
