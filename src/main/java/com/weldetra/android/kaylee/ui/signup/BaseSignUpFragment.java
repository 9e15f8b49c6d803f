/*
 * Serves as a base for signup fragments. It creates an OnboardingPref when the fragment is created
 * and, while attached, keeps the hosting activity as actionListener if that activity implements
 * FragmentActionListener.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.app.Activity;
import android.os.Bundle;

import com.weldetra.android.kaylee.prefs.OnboardingPref;
import com.weldetra.android.trion.base.BaseFragment;

public class BaseSignUpFragment extends BaseFragment {
  public FragmentActionListener actionListener;
  public OnboardingPref onboardingPref;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // try autocasting
    if (actionListener == null && activity instanceof FragmentActionListener) {
      actionListener = (FragmentActionListener) activity;
    }
  }

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    onboardingPref = new OnboardingPref(getActivity());
  }

  @Override public final void onDetach() {
    actionListener = null;
    super.onDetach();
  }
}
