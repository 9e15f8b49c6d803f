package com.weldetra.android.kaylee.ui.dailydata;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Start over clears to 0, which is below any minimum, and saves that 0.
 */
class DailyDataCellMedWeight$2 implements Function0<Unit> {
  final DailyDataCellMedWeight weight;

  DailyDataCellMedWeight$2(DailyDataCellMedWeight cellMedWeight) {
    weight = cellMedWeight;
  }

  @Override
  public Unit invoke() {
    weight.setValue(0.0F);
    weight.context.setValue(weight.dataKey, weight.val);
    return Unit.INSTANCE;
  }
}
