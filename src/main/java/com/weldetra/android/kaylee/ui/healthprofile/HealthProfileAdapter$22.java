/*
 * Ranged integer picker row keyed "miscarriage_week", with bounds and formatter supplied by the
 * caller. It stores the week on the health profile. Setting a value also derives a miscarriage
 * timestamp in a fresh PregnancyCache and then asks the adapter to refresh.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import android.widget.NumberPicker;

import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.PregnancyCache;

class HealthProfileAdapter$22
extends HealthProfileBaseAdapter.RangedIntSelectItem {
    final HealthProfileAdapter this$0;

    HealthProfileAdapter$22(HealthProfileAdapter healthProfileAdapter, int titleRes, int min, int max, NumberPicker.Formatter formatter) {
        healthProfileAdapter.super(titleRes, min, max, formatter);
        this.this$0 = healthProfileAdapter;
    }

    @Override
    public String getKey() {
        return "miscarriage_week";
    }

    @Override
    public boolean isSelected() {
        return this.this$0.userManager.getPregnancyStatus() == Pregnancy.Status.MISCARRIAGE;
    }

    @Override
    public void onValueSet(Object object) {
        PregnancyCache pregnancyCache = new PregnancyCache(this.this$0.activity);
        // Adds whole weeks, as seconds, to the last period date: week 10 adds 10 × 604,800 =
        // 6,048,000 seconds. The long casts keep the product in long arithmetic.
        long timestamp = this.this$0.userManager.getLastPeriodDate().getCalendarEpochSeconds() + (long)(Integer)object * 7L * 24L * 60L * 60L;
        pregnancyCache.setMiscarriageTimeStamp(timestamp);
        this.this$0.refresh();
    }

    @Override
    public Object readValue(HealthProfile healthProfile) {
        return healthProfile.getMiscarriageWeek();
    }

    @Override
    public void writeValue(HealthProfile healthProfile, Object object) {
        healthProfile.setMiscarriageWeek((Integer)object);
    }
}
