package com.weldetra.android.kaylee.ui.dailydata;

import android.widget.TextView;

import com.weldetra.android.trion.widget.BooleanSelector;

/**
 * These fields hide the base class's same-named fields. Both sets get bound.
 */
public class DailyDataCellBooleanAndLogsSymptom extends DailyDataCellBooleanAndLogsBase {

  TextView descText;
  TextView loggedText;
  BooleanSelector booleanSelector;
}
