package com.weldetra.android.kaylee.ui.dailydata;

import android.content.DialogInterface;

class DailyDataCellSleep$1 implements DialogInterface.OnClickListener {
    final DailyDataCellSleep sleepCell;
    
    DailyDataCellSleep$1(DailyDataCellSleep sleepCell) {
      this.sleepCell = sleepCell;
    }

        @Override
        public void onClick(
          DialogInterface dialog, int which
        ) {
          // Start over stores 0, which setValue shows as empty. setValue runs first because
          // notifyChange reads the updated field.
          sleepCell.setValue(0);
                sleepCell.notifyChange();
                }
    }
