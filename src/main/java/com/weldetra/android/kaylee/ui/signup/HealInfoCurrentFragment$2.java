package com.weldetra.android.kaylee.ui.signup;

import android.widget.NumberPicker;

import com.weldetra.android.nurture.R;

/**
 * Shows each picker value as a localized "week n" label instead of the bare number.
 */
class HealInfoCurrentFragment$2 implements NumberPicker.Formatter {
  public final HealInfoCurrentFragment fragment;

  public HealInfoCurrentFragment$2(HealInfoCurrentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final String format(int value) {
    return fragment.getResources().getString(R.string.week_n, value);
  }
}
