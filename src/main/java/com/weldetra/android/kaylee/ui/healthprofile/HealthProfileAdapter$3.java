/*
 * Due date row that reads its value from a PregnancyCache rather than the health profile. It opens
 * the adapter's due date picker through the Runnable returned by getAction, and it applies only
 * under PREGNANCY status.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.PregnancyCache;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.SimpleDate;

class HealthProfileAdapter$3
extends HealthProfileBaseAdapter.HealthProfileItem {
    final HealthProfileAdapter this$0;

    HealthProfileAdapter$3(HealthProfileAdapter healthProfileAdapter) {
        healthProfileAdapter.super();
        this.this$0 = healthProfileAdapter;
    }

    @Override
    public Runnable getAction() {
        // A new Runnable is built on each call; it looks up the key through this item only when
        // run.
        return new HealthProfileAdapter$3$1(this);
    }

    @Override
    public String getKey() {
        return "due_date";
    }

    @Override
    public String getSubtitle() {
        PregnancyCache pregnancyCache = new PregnancyCache(this.this$0.activity);
        // A zero timestamp means no due date, so the "choose" prompt is returned instead of a
        // formatted date.
        if (pregnancyCache.getDueDateTimestamp() == 0L) {
            return this.this$0.activity.getString(R.string.choose);
        }
        return SimpleDate.fromTimestamp(pregnancyCache.getDueDateTimestamp()).formatShort(this.this$0.activity);
    }

    @Override
    public String getTitle() {
        return this.this$0.activity.getString(R.string.setting_due_date);
    }

    @Override
    public boolean hasValue(HealthProfile healthProfile) {
        PregnancyCache pregnancyCache = new PregnancyCache(this.this$0.activity);
        // Only a positive timestamp counts as set; the health profile argument is ignored.
        if (pregnancyCache.getDueDateTimestamp() > 0L) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isSelected() {
        return this.this$0.userManager.getPregnancyStatus() == Pregnancy.Status.PREGNANCY;
    }

}
