package com.weldetra.android.kaylee.ui.dailydata;

import com.weldetra.android.kaylee.ui.picker.WeightPicker;

/**
 * Start over clears to 0, which is below any minimum, and saves that 0.
 */
class DailyDataCellMedWeight$2 implements WeightPicker.NegativeButtonClickListener {
  final DailyDataCellMedWeight weight;

  DailyDataCellMedWeight$2(DailyDataCellMedWeight cellMedWeight) {
    weight = cellMedWeight;
  }

  @Override
  public void onClick() {
    weight.setValue(0.0F);
    weight.context.setValue(weight.dataKey, weight.val);
  }
}
