/*
 * A daily-data view holder carrying a description TextView and a NoDefaultSpinner, which
 * DailyDataCellPregnancy$$ViewInjector assigns from the layout.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weldetra.android.kaylee.ui.dailydata.v2.BaseDailyDataViewHolder;
import com.weldetra.android.kaylee.ui.dailydata.v2.CellData;
import com.weldetra.android.kaylee.ui.widget.NoDefaultSpinner;

public class DailyDataCellPregnancy extends BaseDailyDataViewHolder {

  /**
   * Package-private so the injector in this package can assign it.
   */
  TextView desc;
  NoDefaultSpinner spinner;

  @Override public final void bindCell(@NonNull CellData cellData) {
  }

  protected DailyDataCellPregnancy() {
    super(null);
  }

}
