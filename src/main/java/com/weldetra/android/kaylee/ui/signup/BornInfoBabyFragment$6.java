package com.weldetra.android.kaylee.ui.signup;

import com.weldetra.android.kaylee.ui.picker.base.FloatPickerInputResultListener;

/**
 * Receives the length picked for one baby. The value is stored unchecked; isBirthHeightValid
 * decides later whether it counts.
 */
class BornInfoBabyFragment$6 implements FloatPickerInputResultListener {
  public final BornInfoBabyFragment fragment;
  public final int index;

  public BornInfoBabyFragment$6(BornInfoBabyFragment fragment, int i) {
    this.fragment = fragment;
    this.index = i;
  }

  @Override public final void onFloatResult(float result) {
    fragment.onboarding.getBabiesInfo()[index].birthHeight = result;
  }
}
