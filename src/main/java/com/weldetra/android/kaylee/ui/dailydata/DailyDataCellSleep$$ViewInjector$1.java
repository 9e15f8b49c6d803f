package com.weldetra.android.kaylee.ui.dailydata;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes button taps to onButtonClicked. The debouncing base drops rapid repeat clicks.
 */
final class DailyDataCellSleep$$ViewInjector$1 extends DebouncingOnClickListener {
    final DailyDataCellSleep sleepCell;
    
    DailyDataCellSleep$$ViewInjector$1(DailyDataCellSleep sleepCell) {
      this.sleepCell = sleepCell;
    }

        @Override
        public void doClick(View view) {
          sleepCell.onButtonClicked();
                }
    }
