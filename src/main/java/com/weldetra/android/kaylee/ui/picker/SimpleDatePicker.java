/*
 * Date picker whose bounds, title and starting date all come from the caller through newInstance,
 * which stores them in fields that the DatePickerFragment getters return.
 */
package com.weldetra.android.kaylee.ui.picker;

import com.weldetra.android.kaylee.ui.picker.base.DatePickerFragment;
import com.weldetra.android.trion.data.SimpleDate;

public class SimpleDatePicker extends DatePickerFragment {
  public SimpleDate maxLimit;
  public SimpleDate minLimit;
  public int titleRes;

  /**
   * A null maxLimit or minLimit leaves that side unbounded, because DatePickerFragment applies
   * only non-null limits; a null initialDate starts the picker on today.
   */
  public static SimpleDatePicker newInstance(SimpleDate maxLimit,
                                             SimpleDate minLimit,
                                             int titleRes,
                                             String initialDate) {
    SimpleDatePicker simpleDatePicker = new SimpleDatePicker();
    simpleDatePicker.maxLimit = maxLimit;
    simpleDatePicker.minLimit = minLimit;
    simpleDatePicker.titleRes = titleRes;
    simpleDatePicker.initialDate = initialDate;
    return simpleDatePicker;
  }

  @Override
  public final SimpleDate getMaxDate() {
    return maxLimit;
  }

  @Override
  public final SimpleDate getMinDate() {
    return minLimit;
  }

  @Override
  public final int getTitleRes() {
    // DatePickerFragment passes this straight to getString, so it has to be a real string resource
    // id.
    return titleRes;
  }
}
