package com.weldetra.android.kaylee.ui.dailydata;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced taps on the button open the weight picker through onButtonClicked.
 */
final class DailyDataCellWeight$$ViewInjector$1 extends DebouncingOnClickListener {
    final DailyDataCellWeight weightCell;
    
    DailyDataCellWeight$$ViewInjector$1(DailyDataCellWeight weightCell) {
      this.weightCell = weightCell;
    }

        @Override
        public void doClick(View view) {
          weightCell.onButtonClicked();
                }
    }
