/*
 * Turns each date-picker change into a birthday. It logs the raw values, stores a SimpleDate in
 * the view model, saves that value's string form to onboarding preferences, then has the view
 * model refresh whether Next is enabled.
 */
package app.onboarding;

import android.widget.DatePicker;

import com.weldetra.android.kaylee.prefs.OnboardingPref;
import com.weldetra.android.kaylee.ui.landing.NewSignUpV2ViewModel;
import com.weldetra.android.trion.data.SimpleDate;

import timber.log.Timber;

public final class WelcomeDatePickerListener implements DatePicker.OnDateChangedListener {
   public final NewSignUpV2ViewModel viewModel;

   public WelcomeDatePickerListener(NewSignUpV2ViewModel viewModel) {
      this.viewModel = viewModel;
   }

   public void onDateChanged(DatePicker picker, int year, int month, int dayOfMonth) {
      Timber.Forest.d("welcome date picker, " + year + ", " + month + ", " + dayOfMonth);
      // DatePicker months are zero-based.
      SimpleDate date = new SimpleDate(year, month + 1, dayOfMonth);
      this.viewModel.getBirthday().setValue(date);
      String birthday = String.valueOf(this.viewModel.getBirthday().getValue());
      OnboardingPref.setBirthday(birthday);
      this.viewModel.updateNextEnabled();
   }
}
