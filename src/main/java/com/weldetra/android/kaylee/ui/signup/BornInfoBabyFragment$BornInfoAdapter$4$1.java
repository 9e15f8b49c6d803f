package com.weldetra.android.kaylee.ui.signup;

import com.weldetra.android.kaylee.ui.picker.BabyWeightPicker;

/**
 * Opens the weight picker for the cell's baby.
 */
class BornInfoBabyFragment$BornInfoAdapter$4$1 implements Runnable {
  public final BornInfoBabyFragment$BornInfoAdapter$4 cell;

  public BornInfoBabyFragment$BornInfoAdapter$4$1(BornInfoBabyFragment$BornInfoAdapter$4 bornInfoBabyFragment$BornInfoAdapter$4) {
    this.cell = bornInfoBabyFragment$BornInfoAdapter$4;
  }

  @Override public final void run() {
    BornInfoBabyFragment fragment = cell.adapter.fragment;
    int index = cell.index;

    BabyWeightPicker picker = new BabyWeightPicker();
    picker.setListener = fragment.pickerListener;
    // Only a weight inside the valid range is preset. An unset 0 or an out-of-range value leaves
    // the picker at its own default.
    if (fragment.isBirthWeightValid(index)) {
      picker.initialValue = fragment.onboarding.getBabiesInfo()[index].birthWeight;
    }
    picker.resultListener = new BornInfoBabyFragment$5(fragment, index);
    picker.show(fragment.getChildFragmentManager(), "BabyWeightPicker");
  }
}
