package com.weldetra.android.kaylee.ui.dailydata;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weldetra.android.kaylee.ui.dailydata.v2.BaseDailyDataViewHolder;
import com.weldetra.android.kaylee.ui.dailydata.v2.CellData;
import com.weldetra.android.trion.widget.BooleanSelector;

/**
 * Base for cells with description, logged text and a boolean selector. Its subclass declares
 * same-named fields.
 */
public class DailyDataCellBooleanAndLogsBase extends BaseDailyDataViewHolder {

  TextView descText;
  TextView loggedText;
  BooleanSelector booleanSelector;

  protected DailyDataCellBooleanAndLogsBase() {
    super(null);
  }

  @Override
  public void bindCell(@NonNull CellData data) {

  }
}
