/*
 * Date picker for the start of the last period, bounded from 280 days ago up to yesterday;
 * DatePickerFragment widens these bounds to whole days and enforces them.
 */
package com.weldetra.android.kaylee.ui.picker;

import com.weldetra.android.kaylee.ui.picker.base.DatePickerFragment;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.SimpleDate;

public class LastCycleStartDatePicker extends DatePickerFragment {

  @Override
  public final SimpleDate getMaxDate() {
    // only the past
    return SimpleDate.now().addDays(-1);
  }

  @Override
  public final SimpleDate getMinDate() {
    // SimpleDate.now() is evaluated on every call, so the bounds follow the day the dialog is
    // built.
    return SimpleDate.now().addDays(-280);
  }

  @Override
  public final int getTitleRes() {
    return R.string.last_period_start_date_title;
  }
}
