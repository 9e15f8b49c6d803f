/*
 * Occupation list row, applicable in every state, that stores the choice on the health profile as
 * a one-based number in string form. It can also map older entries back to an index.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import androidx.annotation.NonNull;

import com.weldetra.android.kaylee.model.HealthProfile;

import java.util.Arrays;

class HealthProfileAdapter$33
extends HealthProfileBaseAdapter.ListSelectItem {
    final HealthProfileAdapter this$0;

    HealthProfileAdapter$33(HealthProfileAdapter healthProfileAdapter, int titleRes, int arrayRes) {
        healthProfileAdapter.super(titleRes, arrayRes);
        this.this$0 = healthProfileAdapter;
    }

    @Override
    public String getKey() {
        return "occupation";
    }

    @Override
    public boolean isSelected() {
        return true;
    }

    @Override
    public void onValueSet(Object object) {
    }

    @Override
    public Object readValue(HealthProfile healthProfile) {
        return healthProfile.getOccupation();
    }

    @Override
    public void writeValue(HealthProfile healthProfile, Object object) {
        healthProfile.setOccupation((String)object);
    }

    @Override
    public int indexOfValue(@NonNull Object object) {
        String text = object.toString();
        // Text that is not a number is looked up among the option strings; unmatched text gives
        // -1, which Math.max turns into 0.
        try {
            // Numeric values are one-based, so "3" gives index 2.
            int index = -1 + Integer.parseInt(text);
            return index;
        }
        catch (NumberFormatException numberFormatException) {
            // older values are stored as the option text
            return Math.max(Arrays.asList(this.this$0.activity.getResources().getStringArray(this.optionsRes)).indexOf(text), 0);
        }
    }

    @Override
    public Object valueAt(int index) {
        // Inverse of the numeric branch: index 2 becomes "3".
        return Integer.toString(index + 1);
    }
}
