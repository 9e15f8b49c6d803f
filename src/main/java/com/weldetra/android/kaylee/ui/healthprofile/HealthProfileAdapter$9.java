/*
 * Birth date row whose value lives in the adapter's user preferences rather than the health
 * profile. getAction supplies a Runnable that opens the birthday picker.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.SimpleDate;

class HealthProfileAdapter$9
extends HealthProfileBaseAdapter.HealthProfileItem {
    final HealthProfileAdapter this$0;

    HealthProfileAdapter$9(HealthProfileAdapter healthProfileAdapter) {
        healthProfileAdapter.super();
        this.this$0 = healthProfileAdapter;
    }

    @Override
    public Runnable getAction() {
        return new HealthProfileAdapter$9$1(this);
    }

    @Override
    public String getKey() {
        return "birth_date";
    }

    @Override
    public String getSubtitle() {
        // A stored birthday of 0 shows the "choose" prompt; any other value is formatted as a
        // short date.
        String string = this.this$0.userPref.getBirthday() == 0L ? this.this$0.activity.getString(R.string.choose) : SimpleDate.fromTimestamp(this.this$0.userPref.getBirthday()).formatShort(this.this$0.activity);
        return string;
    }

    @Override
    public String getTitle() {
        return this.this$0.activity.getString(R.string.setting_birthday);
    }

    @Override
    public boolean hasValue(HealthProfile healthProfile) {
        // The profile argument is ignored; only a positive birthday in user preferences counts as
        // set.
        if (this.this$0.userPref.getBirthday() > 0L) {
            return true;
        }
        return false;
    }

}
