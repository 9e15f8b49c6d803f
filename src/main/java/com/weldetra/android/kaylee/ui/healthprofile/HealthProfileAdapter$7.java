/*
 * Height row, applicable in every state, that reads the height from the health profile singleton.
 * It opens the adapter's height picker through the Runnable returned by getAction.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.utils.UnitUtil;
import com.weldetra.android.nurture.R;

class HealthProfileAdapter$7
extends HealthProfileBaseAdapter.HealthProfileItem {
    final HealthProfileAdapter this$0;

    HealthProfileAdapter$7(HealthProfileAdapter healthProfileAdapter) {
        healthProfileAdapter.super();
        this.this$0 = healthProfileAdapter;
    }

    @Override
    public Runnable getAction() {
        return new HealthProfileAdapter$7$1(this);
    }

    @Override
    public String getKey() {
        return "height";
    }

    @Override
    public String getSubtitle() {
        HealthProfile healthProfile = HealthProfile.getInstance(this.this$0.activity);
        // Formatting goes through UnitUtil only when hasValue holds; otherwise the "choose" prompt
        // is shown.
        String string = this.hasValue(healthProfile) ? UnitUtil.formatHeightForPrefs(this.this$0.activity, healthProfile.height) : this.this$0.activity.getString(R.string.choose);
        return string;
    }

    @Override
    public String getTitle() {
        return this.this$0.activity.getString(R.string.setting_height);
    }

    @Override
    public boolean hasValue(HealthProfile healthProfile) {
        // Zero and negative heights both count as unset.
        if (healthProfile.height > 0.0f) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isSelected() {
        return true;
    }

}
