/*
 * One-based list row keyed "pregnancy_number" that reads and writes the health profile's
 * pregnancyNumber field directly, with no side effect when a value is set.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.model.Pregnancy;

class HealthProfileAdapter$2 extends HealthProfileBaseAdapter.OneBasedListSelectItem {
    final HealthProfileAdapter this$0;

    HealthProfileAdapter$2(HealthProfileAdapter healthProfileAdapter, int titleRes, int arrayRes) {
        healthProfileAdapter.super(titleRes, arrayRes);
        this.this$0 = healthProfileAdapter;
    }

    public String getKey() {
        return "pregnancy_number";
    }

    @Override
    public boolean isSelected() {
        // Only the PREGNANCY status makes this true; BORN, MISCARRIAGE and a null status all give
        // false.
        return this.this$0.userManager.getPregnancyStatus() == Pregnancy.Status.PREGNANCY;
    }

    public void onValueSet(Object object) {
    }

    public Object readValue(HealthProfile healthProfile) {
        return healthProfile.pregnancyNumber;
    }

    public void writeValue(HealthProfile healthProfile, Object object) {
        // The chosen value arrives as an Integer and is cast before it is stored on the profile.
        healthProfile.pregnancyNumber = (Integer)object;
    }
}
