/*
 * Holds the description text and spinner its injector assigns; it extends BaseDailyDataViewHolder,
 * passing null to that constructor.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weldetra.android.kaylee.ui.dailydata.v2.BaseDailyDataViewHolder;
import com.weldetra.android.kaylee.ui.dailydata.v2.CellData;
import com.weldetra.android.kaylee.ui.widget.NoDefaultSpinner;

public class DailyDataCellOv extends BaseDailyDataViewHolder {

  TextView desc;
  NoDefaultSpinner spinner;

  protected DailyDataCellOv() {
    super(null);
  }

  @Override
  public void bindCell(@NonNull CellData data) {

  }
}
