/*
 * Prior pregnancy weight row, applicable only under PREGNANCY status, that reads
 * priorPregnancyWeight from the health profile singleton. It opens the adapter's weight picker
 * through the Runnable returned by getAction.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.utils.UnitUtil;
import com.weldetra.android.nurture.R;

class HealthProfileAdapter$8
extends HealthProfileBaseAdapter.HealthProfileItem {
    final HealthProfileAdapter this$0;

    HealthProfileAdapter$8(HealthProfileAdapter healthProfileAdapter) {
        healthProfileAdapter.super();
        this.this$0 = healthProfileAdapter;
    }

    @Override
    public Runnable getAction() {
        return new HealthProfileAdapter$8$1(this);
    }

    @Override
    public String getKey() {
        return "prior_pregnancy_weight";
    }

    @Override
    public String getSubtitle() {
        HealthProfile healthProfile = HealthProfile.getInstance(this.this$0.activity);
        // hasValue acts as the gate, so a weight of 0 shows the "choose" prompt rather than a
        // formatted zero.
        String string = this.hasValue(healthProfile) ? UnitUtil.formatWeightForPrefs(this.this$0.activity, healthProfile.priorPregnancyWeight) : this.this$0.activity.getString(R.string.choose);
        return string;
    }

    @Override
    public String getTitle() {
        return this.this$0.activity.getString(R.string.setting_weight);
    }

    @Override
    public boolean hasValue(HealthProfile healthProfile) {
        // Only a weight above 0.0f counts as entered; the same rule decides the subtitle above.
        if (healthProfile.priorPregnancyWeight > 0.0f) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isSelected() {
        return this.this$0.userManager.getPregnancyStatus() == Pregnancy.Status.PREGNANCY;
    }

}
