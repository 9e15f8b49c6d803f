/*
 * Base view holder for seekbar-style daily-data cells, extended by DailyDataCellSmoke; bindCell is
 * final, so subclasses cannot override how a cell binds.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import androidx.annotation.NonNull;

import com.weldetra.android.kaylee.ui.dailydata.v2.BaseDailyDataViewHolder;
import com.weldetra.android.kaylee.ui.dailydata.v2.CellData;

public class DailyDataCellSeekbar extends BaseDailyDataViewHolder {

  @Override public final void bindCell(@NonNull CellData cellData) {
  }

  protected DailyDataCellSeekbar() {
    super(null);
  }

}
