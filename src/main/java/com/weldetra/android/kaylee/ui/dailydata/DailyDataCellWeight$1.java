package com.weldetra.android.kaylee.ui.dailydata;

import android.content.DialogInterface;

import com.weldetra.android.kaylee.ui.picker.base.FloatPickerInputResultListener;

class DailyDataCellWeight$1 implements FloatPickerInputResultListener {
    final DailyDataCellWeight weightCell;
    
    DailyDataCellWeight$1(DailyDataCellWeight weightCell) {
      this.weightCell = weightCell;
    }

        @Override
        public void onFloatResult(float result) {
          // setValue runs first so val holds the picked weight before it is stored under the
          // cell's data key.
          weightCell.setValue(result);
          weightCell.context.setValue(weightCell.getDataKey(), weightCell.val);
                }
    }
