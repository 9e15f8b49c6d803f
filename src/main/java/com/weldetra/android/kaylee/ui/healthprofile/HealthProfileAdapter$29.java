/*
 * Activity-backed row keyed "priorLossDetail", applicable only under MISCARRIAGE status. Its
 * subtitle summarizes how many previous miscarriages the stored health profile holds.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.nurture.R;

class HealthProfileAdapter$29
extends HealthProfileBaseAdapter.ActivityBackedItem {
    final HealthProfileAdapter this$0;

    HealthProfileAdapter$29(HealthProfileAdapter healthProfileAdapter, int titleRes, Class activityClass) {
        healthProfileAdapter.super(titleRes, activityClass);
        this.this$0 = healthProfileAdapter;
    }

    @Override
    public String getKey() {
        return "priorLossDetail";
    }

    @Override
    public String getSubtitle() {
        HealthProfile healthProfile = HealthProfile.getInstance(this.this$0.activity);
        Integer count = healthProfile.getPreviousMiscarriages().length;
        // Zero entries pick the plain "no" string; any other count, say 3, is passed as a format
        // argument to the "yes" string.
        if (count == 0) {
            return this.this$0.activity.getResources().getString(R.string.heal_info_prior_no);
        }
        return this.this$0.activity.getResources().getString(R.string.heal_info_prior_yes, count);
    }

    @Override
    public boolean isSelected() {
        return this.this$0.userManager.getPregnancyStatus() == Pregnancy.Status.MISCARRIAGE;
    }
}
