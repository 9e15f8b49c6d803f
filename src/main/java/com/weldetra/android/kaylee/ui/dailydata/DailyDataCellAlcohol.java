/*
 * Holds the views that DailyDataCellAlcohol$$ViewInjector assigns; the fields are package-private
 * so that injector, in the same package, can set them. It extends BaseDailyDataViewHolder, passing
 * null to that constructor.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weldetra.android.kaylee.ui.dailydata.v2.BaseDailyDataViewHolder;
import com.weldetra.android.kaylee.ui.dailydata.v2.CellData;
import com.weldetra.android.kaylee.ui.widget.HintSeekBar;
import com.weldetra.android.trion.widget.BooleanSelector;

public class DailyDataCellAlcohol extends BaseDailyDataViewHolder {

  TextView desc;
  TextView subTitle;
  LinearLayout subContainer;
  BooleanSelector booleanSelector;
  HintSeekBar seekBar;

  protected DailyDataCellAlcohol() {
    super(null);
  }

  @Override public void bindCell(@NonNull CellData data) {

  }
}
