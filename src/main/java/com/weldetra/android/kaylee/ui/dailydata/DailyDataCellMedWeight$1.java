package com.weldetra.android.kaylee.ui.dailydata;

import android.content.DialogInterface;

import com.weldetra.android.kaylee.ui.picker.base.FloatPickerInputResultListener;

/**
 * Shows the picked weight, then saves it under the cell's data key.
 */
class DailyDataCellMedWeight$1 implements FloatPickerInputResultListener {
  final DailyDataCellMedWeight weight;

  DailyDataCellMedWeight$1(DailyDataCellMedWeight cellMedWeight) {
    weight = cellMedWeight;
  }

  @Override
  public void onFloatResult(float input) {
    weight.setValue(input);
    weight.context.setValue(weight.dataKey, input);
  }
}
