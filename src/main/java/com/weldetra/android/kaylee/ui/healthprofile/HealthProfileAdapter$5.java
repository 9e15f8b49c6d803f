/*
 * Zero-based list row keyed "pregnancy_method" that keeps two copies of its value: the health
 * profile field and the PregnancyCache "how" entry. Setting a value updates the cache and then
 * refreshes the adapter.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.PregnancyCache;

class HealthProfileAdapter$5
extends HealthProfileBaseAdapter.ZeroBasedListSelectItem {
    final HealthProfileAdapter this$0;

    HealthProfileAdapter$5(HealthProfileAdapter healthProfileAdapter, int titleRes, int arrayRes) {
        healthProfileAdapter.super(titleRes, arrayRes);
        this.this$0 = healthProfileAdapter;
    }

    @Override
    public String getKey() {
        return "pregnancy_method";
    }

    @Override
    public boolean isSelected() {
        return this.this$0.userManager.getPregnancyStatus() == Pregnancy.Status.PREGNANCY;
    }

    @Override
    public void onValueSet(Object object) {
        new PregnancyCache(this.this$0.activity).setHow((Integer)object);
        this.this$0.refresh();
    }

    @Override
    public Object readValue(HealthProfile healthProfile) {
        int how = new PregnancyCache(this.this$0.activity).getHow();
        // The profile value wins when it is set and differs from the cache: profile 2 with cache 1
        // returns 2. A null profile value falls back to the cache's value.
        if (healthProfile.pregnancyMethod != null && !healthProfile.pregnancyMethod.equals(how)) {
            return healthProfile.pregnancyMethod;
        }
        return how;
    }

    @Override
    public void writeValue(HealthProfile healthProfile, Object object) {
        healthProfile.pregnancyMethod = (Integer)object;
    }
}
