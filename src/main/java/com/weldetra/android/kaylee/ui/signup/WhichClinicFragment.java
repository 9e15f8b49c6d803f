/*
 * Sign-up question screen for the clinic choice. A picked clinic comes back through
 * onActivityResult, which stores its uuid and name in the onboarding preferences and calls
 * onValueSet so the answer line shows the name. The answer line's click handler is swapped for
 * kind 5 after the base class binds it.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.data.ClinicItem;
import com.weldetra.android.kaylee.prefs.OnboardingPref;
import com.weldetra.android.nurture.R;

import dagger.android.support.AndroidSupportInjection;

public class WhichClinicFragment extends SingleQuestionFragment {

  public static final int REQUEST_CODE = 0;

  TextView descTextView;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only results for request code 0 that the caller marked RESULT_OK are stored. The uuid is
    // what the submit log sends, and the name is what getAnswer returns.
    if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
      ClinicItem clinicItem = data.getParcelableExtra("com.weldetra.android.kaylee.extra.clinic");
      androidx.core.content.ContentHelpers.putStringAndApply(OnboardingPref.preferences.get(), "whichClinic", clinicItem.getUuid());
      SharedPreferences.Editor editor = OnboardingPref.preferences.get().edit();
      editor.putString("whichClinicName", clinicItem.getName());
      editor.apply();
      onValueSet();
    }
  }

  @Override
  public void onAttach(Activity activity) {
    // Dependencies are injected before super.onAttach runs.
    AndroidSupportInjection.inject(this);
    super.onAttach(activity);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_sign_up_how_pregnant, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.inject(this, view);
    descTextView.setText(R.string.sign_up_question_which_clinic_desc);
  }

  @Override
  public void bindQuestion(boolean isFilled) {
    super.bindQuestion(isFilled);
    // Replaces the listener set in super.bindQuestion, so it must stay after that call.
    answerTextView.setOnClickListener(new SignUpClickListener(this, 5));
  }
}
