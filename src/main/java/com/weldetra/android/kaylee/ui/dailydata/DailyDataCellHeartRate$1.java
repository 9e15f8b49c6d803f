package com.weldetra.android.kaylee.ui.dailydata;

import android.content.DialogInterface;

/**
 * Start over clears the display and stores 0, which is below the valid range.
 */
class DailyDataCellHeartRate$1 implements DialogInterface.OnClickListener {
  final DailyDataCellHeartRate heartRate;

  DailyDataCellHeartRate$1(final DailyDataCellHeartRate heartRate) {
    this.heartRate = heartRate;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    heartRate.setValue(0);
    heartRate.notifyChange();
  }
}
