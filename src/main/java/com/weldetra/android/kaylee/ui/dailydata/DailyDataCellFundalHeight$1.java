package com.weldetra.android.kaylee.ui.dailydata;

import android.content.DialogInterface;

/**
 * Start over clears the display and stores 0, which setValue treats as no value.
 */
class DailyDataCellFundalHeight$1 implements DialogInterface.OnClickListener {
  final DailyDataCellFundalHeight fundalHeight;

  DailyDataCellFundalHeight$1(final DailyDataCellFundalHeight fundalHeight) {
    this.fundalHeight = fundalHeight;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    fundalHeight.setValue(0);
    fundalHeight.notifyChange();
  }
}
