package com.weldetra.android.kaylee.ui.dailydata;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends debounced taps on the main button to onButtonClicked, which starts the photo pick.
 */
final class DailyDataCellUltrasoundPhoto$$ViewInjector$1 extends DebouncingOnClickListener {
    final DailyDataCellUltrasoundPhoto photoCell;
    
    DailyDataCellUltrasoundPhoto$$ViewInjector$1(DailyDataCellUltrasoundPhoto photoCell) {
      this.photoCell = photoCell;
    }

        @Override
        public void doClick(View view) {
          photoCell.onButtonClicked();
                }
    }
