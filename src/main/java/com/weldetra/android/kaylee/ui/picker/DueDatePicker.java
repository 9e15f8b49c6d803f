/*
 * Date picker for a due date, limited to dates from 14 days before today to 280 days after today,
 * both computed from SimpleDate.now() on each call.
 */
package com.weldetra.android.kaylee.ui.picker;

import com.weldetra.android.kaylee.ui.picker.base.DatePickerFragment;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.SimpleDate;

public class DueDatePicker extends DatePickerFragment {

  @Override public final int getTitleRes() {
    return R.string.due_date_title;
  }

  @Override public final SimpleDate getMaxDate() {
    return SimpleDate.now().addDays(280);
  }

  @Override
  public final SimpleDate getMinDate() {
    return SimpleDate.now().addDays(-14);
  }
}
