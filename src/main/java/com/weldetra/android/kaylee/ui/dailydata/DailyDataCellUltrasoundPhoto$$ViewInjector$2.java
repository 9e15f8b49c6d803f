package com.weldetra.android.kaylee.ui.dailydata;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends debounced taps on the share image to onShareClicked, passing the tapped view along.
 */
final class DailyDataCellUltrasoundPhoto$$ViewInjector$2 extends DebouncingOnClickListener {
    final DailyDataCellUltrasoundPhoto photoCell;
    
    DailyDataCellUltrasoundPhoto$$ViewInjector$2(DailyDataCellUltrasoundPhoto photoCell) {
      this.photoCell = photoCell;
    }

        @Override
        public void doClick(View view) {
          photoCell.onShareClicked(view);
                }
    }
