/*
 * Date picker for a birthday, titled with the birthday hint; its latest allowed date is sixteen
 * years before today, and getMinDate returns null.
 */
package com.weldetra.android.kaylee.ui.picker;

import com.weldetra.android.kaylee.ui.picker.base.DatePickerFragment;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.SimpleDate;

public class BirthdayPicker extends DatePickerFragment {

  @Override public final int getTitleRes() {
    return R.string.birthday_hint;
  }

  @Override public final SimpleDate getMaxDate() {
    return SimpleDate.now().addYears(-16);
  }

  @Override
  public final SimpleDate getMinDate() {
    return null;
  }
}
