package com.weldetra.android.kaylee.ui.dailydata;

import com.weldetra.android.prime.ui.InputViewController;

/**
 * Saves the packed value when a sub-option button changes. Nothing is written when the flag is
 * false.
 */
class DailyDataCellExtendableCommon$2 implements InputViewController.OnValueChangeListener {
  final DailyDataCellExtendableCommon common;

  DailyDataCellExtendableCommon$2(final DailyDataCellExtendableCommon common) {
    this.common = common;
  }

  @Override
  public void onValueChanged(boolean changed) {
    if(changed) {
      common.notifyChange();
    }
  }
}
