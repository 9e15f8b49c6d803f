/*
 * A seekbar cell adding description and subtitle text, a sub-container, a BooleanSelector and a
 * HintSeekBar, all package-private for DailyDataCellSmoke$$ViewInjector to assign.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.android.kaylee.ui.widget.HintSeekBar;
import com.weldetra.android.trion.widget.BooleanSelector;

public class DailyDataCellSmoke extends DailyDataCellSeekbar {

  TextView desc;
  TextView subTitle;
  LinearLayout subContainer;
  BooleanSelector booleanSelector;
  HintSeekBar seekBar;

}
