package com.weldetra.android.kaylee.ui.signup;

import com.weldetra.android.kaylee.ui.picker.BabyHeightPicker;

/**
 * Opens the length picker for the cell's baby.
 */
class BornInfoBabyFragment$BornInfoAdapter$5$1 implements Runnable {
  public final BornInfoBabyFragment$BornInfoAdapter$5 cell;

  public BornInfoBabyFragment$BornInfoAdapter$5$1(BornInfoBabyFragment$BornInfoAdapter$5 bornInfoBabyFragment$BornInfoAdapter$5) {
    this.cell = bornInfoBabyFragment$BornInfoAdapter$5;
  }

  @Override public final void run() {
    BornInfoBabyFragment fragment = cell.adapter.fragment;
    int index = cell.index;

    BabyHeightPicker picker = new BabyHeightPicker();
    picker.setListener = fragment.pickerListener;
    // Only a length from 25 to 75 is preset. Otherwise the picker keeps its own default.
    if (fragment.isBirthHeightValid(index)) {
      picker.initialValue = fragment.onboarding.getBabiesInfo()[index].birthHeight;
    }

    picker.resultListener = new BornInfoBabyFragment$6(fragment, index);

    picker.show(fragment.getChildFragmentManager(), "BabyHeightPicker");
  }
}
