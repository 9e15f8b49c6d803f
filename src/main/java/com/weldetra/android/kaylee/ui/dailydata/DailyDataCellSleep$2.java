package com.weldetra.android.kaylee.ui.dailydata;

import android.content.DialogInterface;
import android.widget.NumberPicker;

class DailyDataCellSleep$2 implements DialogInterface.OnClickListener {
    final DailyDataCellSleep sleepCell;
    final NumberPicker hourPicker;
    final NumberPicker minPicker;
    
    DailyDataCellSleep$2(DailyDataCellSleep sleepCell, NumberPicker hourPicker, NumberPicker minPicker) {
      this.sleepCell = sleepCell;
      this.hourPicker = hourPicker;
      this.minPicker = minPicker;
    }

        @Override
        public void onClick(
          DialogInterface dialog, int which
        ) {
          // Recombines the columns into minutes: 7 h and 30 min gives 450, and the largest result
          // is 23 * 60 + 59 = 1439. setValue runs before notifyChange so the new total is what
          // gets stored.
          sleepCell.setValue(hourPicker.getValue() * 60 + minPicker.getValue());
        sleepCell.notifyChange();
                }
    }
