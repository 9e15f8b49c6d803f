/*
 * Health profile row keyed "previous_pregnancies" that is backed by an activity class given to its
 * constructor; its subtitle is always the localized "tap to edit" string from the enclosing
 * adapter's activity.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import com.weldetra.android.nurture.R;

class HealthProfileAdapter$12 extends HealthProfileBaseAdapter.ActivityBackedItem {
    final HealthProfileAdapter this$0;

    HealthProfileAdapter$12(HealthProfileAdapter healthProfileAdapter, int titleRes, Class activityClass) {
        healthProfileAdapter.super(titleRes, activityClass);
        this.this$0 = healthProfileAdapter;
    }

    public String getKey() {
        return "previous_pregnancies";
    }

    public String getSubtitle() {
        return this.this$0.activity.getString(R.string.tap_to_edit);
    }
}
