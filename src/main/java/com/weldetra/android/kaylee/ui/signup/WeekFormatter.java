/*
 * NumberPicker formatter that renders each value through the fragment's week_n string resource, so
 * 12 is shown as week_n formatted with 12; the fragment must be attached for getResources to work.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.widget.NumberPicker;

import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseFragment;

class WeekFormatter implements NumberPicker.Formatter {
  private final BaseFragment fragment;

  public WeekFormatter(BaseFragment fragment) {
    this.fragment = fragment;
  }

  @Override public String format(int value) {
    return fragment.getResources().getString(R.string.week_n, value);
  }
}
