/*
 * Turns a date chosen in a date picker dialog into a SimpleDate string and saves it in onboarding
 * preferences. The kind picks both the preference and the type target must have: 0 saves the due
 * date and 1 the last cycle date, both with an OnboardingPref target, while any other kind saves a
 * birthday through an AccountInfoFragment target.
 */
package app.signup;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.weldetra.android.kaylee.prefs.OnboardingPref;
import com.weldetra.android.kaylee.ui.signup.AccountInfoFragment;
import com.weldetra.android.trion.data.SimpleDate;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final int kind;
    /**
     * Cast per kind in onDateSet, so a target of the wrong type for its kind throws
     * ClassCastException when a date is set.
     */
    public final Object target;

    public DateSetListener(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        int kind = this.kind;
        Object target = this.target;
        // The picker's month is zero-based; SimpleDate takes it one-based.
        switch (kind) {
            case 0:
                OnboardingPref onboardingPref = (OnboardingPref) target;
                // For example, picker month 0 with day 5 builds SimpleDate(year, 1, 5).
                String simpleDate = new SimpleDate(year, month + 1, dayOfMonth).toString();
                onboardingPref.getClass();
                OnboardingPref.setDueDate(simpleDate);
                return;
            case 1:
                OnboardingPref onboardingPref2 = (OnboardingPref) target;
                String simpleDate2 = new SimpleDate(year, month + 1, dayOfMonth).toString();
                onboardingPref2.getClass();
                OnboardingPref.setLastCycleDate(simpleDate2);
                return;
            default:
                AccountInfoFragment accountInfoFragment = (AccountInfoFragment) target;
                accountInfoFragment.getClass();
                SimpleDate simpleDate3 = new SimpleDate(year, month + 1, dayOfMonth);
                accountInfoFragment.onboardingPref.getClass();
                OnboardingPref.setBirthday(simpleDate3.toString());
                return;
        }
    }
}
