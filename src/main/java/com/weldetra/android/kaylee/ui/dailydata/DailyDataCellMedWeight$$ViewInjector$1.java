package com.weldetra.android.kaylee.ui.dailydata;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Opens the picker. The click is debounced so a quick double tap does not open two.
 */
final class DailyDataCellMedWeight$$ViewInjector$1 extends DebouncingOnClickListener {
  final com.weldetra.android.kaylee.ui.dailydata.DailyDataCellMedWeight target;

  DailyDataCellMedWeight$$ViewInjector$1(DailyDataCellMedWeight target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onButtonClicked();
  }
}
