/*
 * Holds the description and logged text views its injector assigns; it extends
 * BaseDailyDataViewHolder, passing null to that constructor.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weldetra.android.kaylee.ui.dailydata.v2.BaseDailyDataViewHolder;
import com.weldetra.android.kaylee.ui.dailydata.v2.CellData;

public class DailyDataCellNewActivity extends BaseDailyDataViewHolder {

  TextView descText;
  TextView loggedText;

  @Override
  public void bindCell(@NonNull CellData data) {

  }

  protected DailyDataCellNewActivity() {
    super(null);
  }
}
