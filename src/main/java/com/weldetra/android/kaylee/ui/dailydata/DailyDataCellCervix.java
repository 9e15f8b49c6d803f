/*
 * Holds the description text and pill button that DailyDataCellCervix$$ViewInjector assigns; it
 * extends BaseDailyDataViewHolder, passing null to that constructor.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weldetra.android.kaylee.ui.dailydata.v2.BaseDailyDataViewHolder;
import com.weldetra.android.kaylee.ui.dailydata.v2.CellData;
import com.weldetra.android.kaylee.ui.widget.GLRaisedPillButton;

public class DailyDataCellCervix extends BaseDailyDataViewHolder {

  TextView desc;
  GLRaisedPillButton button;

  protected DailyDataCellCervix() {
    super(null);
  }

  @Override
  public void bindCell(@NonNull CellData data) {

  }
}
