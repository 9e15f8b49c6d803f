package com.weldetra.android.kaylee.ui.dailydata;

import android.content.DialogInterface;
import android.widget.NumberPicker;

class DailyDataCellHeartRate$2 implements DialogInterface.OnClickListener {
  final DailyDataCellHeartRate heartRate;
  final NumberPicker picker;

  DailyDataCellHeartRate$2(final DailyDataCellHeartRate heartRate,
                           NumberPicker picker) {
    this.heartRate = heartRate;
    this.picker = picker;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Clearing focus commits a number typed into the picker, so getValue returns it.
    picker.clearFocus();
    heartRate.setValue(picker.getValue());
    heartRate.notifyChange();
  }
}
