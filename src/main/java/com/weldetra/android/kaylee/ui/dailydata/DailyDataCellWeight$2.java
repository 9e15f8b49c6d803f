package com.weldetra.android.kaylee.ui.dailydata;

import com.weldetra.android.kaylee.ui.picker.WeightPicker;

class DailyDataCellWeight$2 implements WeightPicker.NegativeButtonClickListener {
    final DailyDataCellWeight weightCell;
    
    DailyDataCellWeight$2(DailyDataCellWeight weightCell) {
      this.weightCell = weightCell;
    }

        @Override
        public void onClick() {
          // a value below the minimum shows the cell as empty
          weightCell.setValue(-1.0F);
          // Stores -1 itself rather than null. A later setValue then gets a Float below the
          // minimum and stays empty.
          weightCell.context.setValue(weightCell.getDataKey(), weightCell.val);
                }
    }
