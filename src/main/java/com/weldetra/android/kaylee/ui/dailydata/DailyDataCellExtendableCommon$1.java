package com.weldetra.android.kaylee.ui.dailydata;

import android.view.View;

import com.weldetra.android.prime.ui.InputViewController;

/**
 * Reacts to the yes/no selector.
 */
class DailyDataCellExtendableCommon$1 implements InputViewController.OnValueChangeListener {
  final DailyDataCellExtendableCommon common;

  DailyDataCellExtendableCommon$1(DailyDataCellExtendableCommon common) {
    this.common = common;
  }

  @Override
  public void onValueChanged(boolean fromUser) {
    Boolean isEmpty = this.common.booleanSelector.getSelectedValue();
    int type;
    if(isEmpty == null) {
      type = DailyDataCellExtendableCommon.SELECT_NONE;
    } else if(isEmpty.booleanValue()) {
      type = DailyDataCellExtendableCommon.SELECT_YES;
    } else {
      type = DailyDataCellExtendableCommon.SELECT_NO;
    }

    // Sub-options are shown only for yes. No or unset hides them.
    if(DailyDataCellExtendableCommon.SELECT_YES == type) {
      this.common.subContainer.setVisibility(View.VISIBLE);
    } else {
      this.common.subContainer.setVisibility(View.GONE);
    }

    // Visibility follows every change, but data is saved only when the change came from the user.
    if(fromUser) {
      this.common.notifyChange();
    }
  }
}
