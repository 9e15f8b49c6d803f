/*
 * Zero-based list row keyed "breastfeed", applicable only under BORN status. It stores the chosen
 * index on the health profile, mirrors it into the adapter's pregnancy cache as a 0/1 flag, and
 * then saves the pregnancy.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.prime.utils.TimeUtil;

class HealthProfileAdapter$19 extends HealthProfileBaseAdapter.ZeroBasedListSelectItem {
    final HealthProfileAdapter this$0;

    HealthProfileAdapter$19(HealthProfileAdapter healthProfileAdapter, int titleRes, int arrayRes) {
        healthProfileAdapter.super(titleRes, arrayRes);
        this.this$0 = healthProfileAdapter;
    }

    public String getKey() {
        return "breastfeed";
    }

    @Override
    public boolean isSelected() {
        return this.this$0.userManager.getPregnancyStatus() == Pregnancy.Status.BORN;
    }

    public void onValueSet(Object object) {
    }

    public Object readValue(HealthProfile healthProfile) {
        return healthProfile.breastfeed;
    }

    public void writeValue(HealthProfile healthProfile, Object object) {
        healthProfile.breastfeed = (Integer)object;
        // Any nonzero index collapses to 1, so index 0 stores 0 and index 2 stores 1 in the cache.
        if (healthProfile.breastfeed == 0) {
            this.this$0.pregnancyCache.setBreastFeed(0);
        } else {
            this.this$0.pregnancyCache.setBreastFeed(1);
        }
        // The modification time is stamped before savePregnancyFromStore is called, so it is
        // already in the cache when the save runs.
        this.this$0.pregnancyCache.setTimeModified(TimeUtil.now());
        this.this$0.dbModel.savePregnancyFromStore();
    }
}
