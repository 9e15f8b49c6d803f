/*
 * Asks whether the user knows the due date and records the answer with
 * onboardingPref.setIfKnowDueDate before advancing through actionListener. onViewCreated binds the
 * two buttons, resets the answer to false, and wires each button. Both page views and clicks are
 * logged with is_onboarding, which is the negation of isNewPregnancy.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.prefs.OnboardingPref;
import com.weldetra.android.kaylee.ui.widget.OnSingleClickListener;
import com.weldetra.android.nurture.R;
import com.weldetra.log.Blaster;

public class AskIfKnowDueDateFragment extends BaseSignUpFragment {

  View yesButton;
  View noButton;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_sign_up_if_know_duedate, container, false);
  }

  @Override public void onResume() {
    super.onResume();
    // is_onboarding is logged as "true" when this is not a new pregnancy, and as "false"
    // otherwise.
    Blaster.logWithParam("page_impression_onboarding_due_date", "is_onboarding",
        String.valueOf(!onboardingPref.isNewPregnancy()));
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.inject(this, view);
    // Default to not knowing the due date until one of the buttons is pressed.
    onboardingPref.setIfKnowDueDate(false);
    yesButton.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View v) {
        Blaster.logWithParam("button_click_onboarding_due_date_yes", "is_onboarding",
            String.valueOf(!onboardingPref.isNewPregnancy()));
        // The answer is stored only when a listener exists to advance the flow; otherwise the tap
        // only logs the event.
        if (actionListener != null) {
          onboardingPref.setIfKnowDueDate(true);
          actionListener.onNextAction();
        }
      }
    });
    noButton.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View v) {
        Blaster.logWithParam("button_click_onboarding_due_date_no", "is_onboarding",
            String.valueOf(!onboardingPref.isNewPregnancy()));
        if (actionListener != null) {
          onboardingPref.setIfKnowDueDate(false);
          actionListener.onNextAction();
        }
      }
    });
  }
}
