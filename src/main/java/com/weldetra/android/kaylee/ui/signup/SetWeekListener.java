/*
 * Positive button handler of the week dialog: it stores the picker's current value as the week of
 * one previous-pregnancy entry, then reruns the fragment's update pass.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.content.DialogInterface;
import android.widget.NumberPicker;

class SetWeekListener implements DialogInterface.OnClickListener {

  private final HealInfoPastFragment fragment;
  private final NumberPicker picker;
  private final int weekIndex;

  public SetWeekListener(HealInfoPastFragment fragment, NumberPicker picker, int weekIndex) {
    this.fragment = fragment;
    this.picker = picker;
    this.weekIndex = weekIndex;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    // Clearing focus commits any value still being typed into the picker, so getValue returns it.
    picker.clearFocus();
    fragment.profile.getPreviousMiscarriages()[weekIndex].setMiscarriageWeek(picker.getValue());
    fragment.updateMiscarriages();
  }
}
