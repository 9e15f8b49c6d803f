/*
 * Multiple-choice row keyed "delivery_procedure" that reads and writes the health profile's
 * delivery procedure as a String array. Setting a value has no side effect.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.model.Pregnancy;

class HealthProfileAdapter$17 extends HealthProfileBaseAdapter.MultipleChoiceItem {
    final HealthProfileAdapter this$0;

    HealthProfileAdapter$17(HealthProfileAdapter healthProfileAdapter, int titleRes, int arrayRes, boolean flag) {
        healthProfileAdapter.super(titleRes, arrayRes, flag);
        this.this$0 = healthProfileAdapter;
    }

    public String getKey() {
        return "delivery_procedure";
    }

    @Override
    public boolean isSelected() {
        // Only the BORN status makes this true; PREGNANCY, MISCARRIAGE and a null status all give
        // false.
        return this.this$0.userManager.getPregnancyStatus() == Pregnancy.Status.BORN;
    }

    public void onValueSet(Object object) {
    }

    public Object readValue(HealthProfile healthProfile) {
        return healthProfile.getDeliveryProcedure();
    }

    public void writeValue(HealthProfile healthProfile, Object object) {
        // The value must be a String array (or null), or the cast throws ClassCastException.
        healthProfile.setDeliveryProcedure((String[])object);
    }
}
