package com.weldetra.android.kaylee.ui.dailydata;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

class DailyDataCellWeight$2 implements Function0<Unit> {
    final DailyDataCellWeight weightCell;
    
    DailyDataCellWeight$2(DailyDataCellWeight weightCell) {
      this.weightCell = weightCell;
    }

        @Override
        public Unit invoke() {
          // a value below the minimum shows the cell as empty
          weightCell.setValue(-1.0F);
          // Stores -1 itself rather than null. A later setValue then gets a Float below the
          // minimum and stays empty.
          weightCell.context.setValue(weightCell.getDataKey(), weightCell.val);
          return Unit.INSTANCE;
                }
    }
