package com.weldetra.android.kaylee.ui.signup;

import android.content.DialogInterface;
import android.widget.NumberPicker;

/**
 * Set button stores the picked week, then refreshes the rows and the Next state.
 */
class HealInfoCurrentFragment$4 implements DialogInterface.OnClickListener {
  public final HealInfoCurrentFragment fragment;
  public final NumberPicker numberPicker;

  public HealInfoCurrentFragment$4(HealInfoCurrentFragment fragment, NumberPicker numberPicker) {
    this.fragment = fragment;
    this.numberPicker = numberPicker;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Clearing focus commits any number typed into the picker's text field, so getValue returns it
    // instead of the previous value.
    numberPicker.clearFocus();
    fragment.onboarding.setMiscarriageWeek(numberPicker.getValue());
    fragment.refreshItems();
  }
}
