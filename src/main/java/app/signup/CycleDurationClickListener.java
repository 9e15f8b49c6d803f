/*
 * Records the cycle length chosen from a dialog list in onboarding preferences when an item is
 * clicked.
 */
package app.signup;

import android.content.DialogInterface;

import com.weldetra.android.kaylee.prefs.OnboardingPref;
import com.weldetra.android.kaylee.ui.picker.LastCycleDurationPicker;

public final class CycleDurationClickListener implements DialogInterface.OnClickListener {
    public final LastCycleDurationPicker picker;
    public final OnboardingPref pref;

    public CycleDurationClickListener(LastCycleDurationPicker lastCycleDurationPicker, OnboardingPref onboardingPref) {
        this.picker = lastCycleDurationPicker;
        this.pref = onboardingPref;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        this.picker.getClass();
        // The clicked index is offset by 20, so index 8 stores 28; the picker and pref fields are
        // only checked for null here, since getClass throws on null.
        this.pref.getClass();
        // The first item of the list stands for a length of 20.
        OnboardingPref.setLastCycleLength(i + 20);
    }
}
