/*
 * Stores a float picked in the sign-up BMI step into onboarding preferences, as height in
 * centimetres when kind is 0 and as weight in kilograms for any other kind.
 */
package app.signup;

import com.weldetra.android.kaylee.prefs.OnboardingPref;
import com.weldetra.android.kaylee.ui.picker.base.FloatPickerInputResultListener;
import com.weldetra.android.kaylee.ui.signup.BMIFragment;

public final class BmiValueListener implements FloatPickerInputResultListener {
    public final int kind;
    public final BMIFragment fragment;

    public BmiValueListener(BMIFragment bMIFragment, int i) {
        this.kind = i;
        this.fragment = bMIFragment;
    }

    @Override
    public final void onFloatResult(float result) {
        int i = this.kind;
        BMIFragment bMIFragment = this.fragment;
        // Any kind but 0 falls to the weight branch, so a listener built with kind 1 or any other
        // value writes weight.
        switch (i) {
            case 0:
                int i2 = BMIFragment.DEFAULT_VALUE;
                bMIFragment.onboardingPref.getClass();
                OnboardingPref.setHeightCm(result);
                return;
            default:
                int i3 = BMIFragment.DEFAULT_VALUE;
                bMIFragment.onboardingPref.getClass();
                OnboardingPref.setWeightKg(result);
                return;
        }
    }
}
