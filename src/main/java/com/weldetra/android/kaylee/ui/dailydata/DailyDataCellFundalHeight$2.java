package com.weldetra.android.kaylee.ui.dailydata;

import android.content.DialogInterface;
import android.widget.NumberPicker;

class DailyDataCellFundalHeight$2 implements DialogInterface.OnClickListener {
  final DailyDataCellFundalHeight fundalHeight;
  final NumberPicker picker;

  DailyDataCellFundalHeight$2(final DailyDataCellFundalHeight fundalHeight, NumberPicker picker) {
    this.fundalHeight = fundalHeight;
    this.picker = picker;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Clearing focus commits a number typed into the picker, so getValue returns it.
    picker.clearFocus();
    fundalHeight.setValue(picker.getValue());
    fundalHeight.notifyChange();
  }
}
