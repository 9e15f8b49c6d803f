/*
 * Holds the desc, sub title, sub container, selector and buttons views its injector assigns; the
 * fields are package-private so the same-package injector can reach them.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weldetra.android.kaylee.ui.dailydata.v2.BaseDailyDataViewHolder;
import com.weldetra.android.kaylee.ui.dailydata.v2.CellData;
import com.weldetra.android.trion.widget.BooleanSelector;

public class DailyDataCellCm extends BaseDailyDataViewHolder {

  TextView desc;
  TextView subTitle;
  LinearLayout subContainer;
  BooleanSelector booleanSelector;
  ViewGroup buttons;

  protected DailyDataCellCm() {
    super(null);
  }

  @Override
  public void bindCell(@NonNull CellData data) {

  }
}
