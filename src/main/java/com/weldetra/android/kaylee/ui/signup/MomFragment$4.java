package com.weldetra.android.kaylee.ui.signup;

import com.weldetra.android.kaylee.ui.picker.base.FloatPickerInputResultListener;

class MomFragment$4 implements FloatPickerInputResultListener {
  public final MomFragment fragment;
  public MomFragment$4(MomFragment fragment) {
    this.fragment = fragment;
  }
  /**
   * Stores the raw value. The range check happens on read, in isWeightValid.
   */
  @Override
  public void onFloatResult(float result) {
    fragment.onboardingPref.setWeightKg(result);
  }
}
