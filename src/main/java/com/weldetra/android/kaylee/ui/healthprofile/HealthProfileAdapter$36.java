/*
 * Free-text row keyed "home_zipcode" that reads and writes the health profile's home zipcode as a
 * String. Setting a value has no side effect.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import com.weldetra.android.kaylee.model.HealthProfile;

class HealthProfileAdapter$36
extends HealthProfileBaseAdapter.TextInputItem {
    final HealthProfileAdapter this$0;

    HealthProfileAdapter$36(HealthProfileAdapter healthProfileAdapter, int titleRes) {
        healthProfileAdapter.super(titleRes);
        this.this$0 = healthProfileAdapter;
    }

    @Override
    public String getKey() {
        return "home_zipcode";
    }

    @Override
    public boolean isSelected() {
        // True under the US locale, the exact opposite of the location row's test, so only one of
        // the two rows applies at a time.
        return HealthProfileAdapter.isAdapterUsLocale(this.this$0);
    }

    @Override
    public void onValueSet(Object object) {
    }

    @Override
    public Object readValue(HealthProfile healthProfile) {
        return healthProfile.getHomeZipcode();
    }

    @Override
    public void writeValue(HealthProfile healthProfile, Object object) {
        healthProfile.setHomeZipcode((String)object);
    }
}
