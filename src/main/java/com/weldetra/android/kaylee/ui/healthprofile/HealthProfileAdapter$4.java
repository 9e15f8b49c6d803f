/*
 * Activity-backed row keyed "BabyInfoActivity" whose subtitle is a pluralized baby count taken
 * from the stored health profile's babies info. It applies under any status except MISCARRIAGE.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.nurture.R;

class HealthProfileAdapter$4
extends HealthProfileBaseAdapter.ActivityBackedItem {
    final HealthProfileAdapter this$0;

    HealthProfileAdapter$4(HealthProfileAdapter healthProfileAdapter, int titleRes, Class activityClass) {
        healthProfileAdapter.super(titleRes, activityClass);
        this.this$0 = healthProfileAdapter;
    }

    @Override
    public String getKey() {
        return "BabyInfoActivity";
    }

    @Override
    public String getSubtitle() {
        HealthProfile healthProfile = HealthProfile.getInstance(this.this$0.activity);
        int count = healthProfile.getBabiesInfo().length;
        // The count both picks the plural form and fills the format argument, so 1 and 2 can yield
        // different wordings.
        return this.this$0.activity.getResources().getQuantityString(R.plurals.baby_count, count, new Object[]{count});
    }

    @Override
    public boolean isSelected() {
        return this.this$0.userManager.getPregnancyStatus() != Pregnancy.Status.MISCARRIAGE;
    }
}
