package com.weldetra.android.kaylee.ui.signup;

import com.weldetra.android.kaylee.ui.picker.base.FloatPickerInputResultListener;

/**
 * Receives the weight picked for one baby. The value is stored without a range check;
 * isBirthWeightValid decides later whether it counts.
 */
class BornInfoBabyFragment$5 implements FloatPickerInputResultListener {
  public final BornInfoBabyFragment fragment;
  public final int index;

  public BornInfoBabyFragment$5(BornInfoBabyFragment fragment, int i) {
    this.fragment = fragment;
    this.index = i;
  }

  @Override public final void onFloatResult(float result) {
    fragment.onboarding.getBabiesInfo()[index].birthWeight = result;
  }
}
