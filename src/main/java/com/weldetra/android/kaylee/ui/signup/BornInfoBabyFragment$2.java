package com.weldetra.android.kaylee.ui.signup;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.weldetra.android.trion.data.SimpleDate;

/**
 * Stores the date picked for one baby. It does not redraw; the picker's separate listener triggers
 * refreshAll.
 */
class BornInfoBabyFragment$2 implements DatePickerDialog.OnDateSetListener {
  public final BornInfoBabyFragment fragment;
  public final int index;

  public BornInfoBabyFragment$2(BornInfoBabyFragment fragment, int i) {
    this.fragment = fragment;
    this.index = i;
  }

  @Override public final void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
    // DatePicker months are zero-based, so one is added; March arrives as 2 and is passed as 3.
    SimpleDate date = new SimpleDate(year, monthOfYear + 1, dayOfMonth);
    fragment.onboarding.getBabiesInfo()[index].birthTimestamp = date.calendarEpochSeconds();
  }
}
