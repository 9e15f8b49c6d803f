package com.weldetra.android.kaylee.ui.dailydata;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Opens the dialog. The click is debounced so a quick double tap does not open two.
 */
final class DailyDataCellHeartRate$$ViewInjector$1 extends DebouncingOnClickListener {
  final com.weldetra.android.kaylee.ui.dailydata.DailyDataCellHeartRate target;

  DailyDataCellHeartRate$$ViewInjector$1(DailyDataCellHeartRate target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onButtonClicked();
  }
}
