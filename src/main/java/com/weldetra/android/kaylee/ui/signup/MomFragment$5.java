package com.weldetra.android.kaylee.ui.signup;

import com.weldetra.android.kaylee.ui.picker.base.FloatPickerInputResultListener;

class MomFragment$5 implements FloatPickerInputResultListener {
  public final MomFragment fragment;
  public MomFragment$5(MomFragment fragment) {
    this.fragment = fragment;
  }
  /**
   * Stores the raw value. The range check happens on read, in isHeightValid.
   */
  @Override
  public void onFloatResult(float result) {
    fragment.onboardingPref.setHeightCm(result);
  }
}
