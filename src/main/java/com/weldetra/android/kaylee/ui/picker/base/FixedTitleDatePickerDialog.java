package com.weldetra.android.kaylee.ui.picker.base;

import android.app.DatePickerDialog;
import android.content.ContextWrapper;
import android.widget.DatePicker;

/**
 * DatePickerDialog that accepts a ContextWrapper and passes no date-set callback, so results come
 * only from the buttons the caller sets; onDateChanged simply delegates to the platform dialog.
 */
public class FixedTitleDatePickerDialog extends DatePickerDialog {

  public FixedTitleDatePickerDialog(ContextWrapper context, int year, int monthOfYear, int dayOfMonth){
    super(context, null, year, monthOfYear, dayOfMonth);
  }

  @Override
  public final void onDateChanged(DatePicker view, int year, int month, int day) {
    super.onDateChanged(view, year, month, day);
  }
}
