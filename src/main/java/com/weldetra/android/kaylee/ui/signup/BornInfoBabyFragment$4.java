package com.weldetra.android.kaylee.ui.signup;

import android.content.DialogInterface;
import android.widget.NumberPicker;

/**
 * The Set button of the NICU dialog. It stores the picked day count for one baby.
 */
class BornInfoBabyFragment$4 implements DialogInterface.OnClickListener {
  public final BornInfoBabyFragment fragment;
  public final NumberPicker picker;
  public final int index;

  public BornInfoBabyFragment$4(BornInfoBabyFragment fragment, NumberPicker numberPicker, int i) {
    this.fragment = fragment;
    this.picker = numberPicker;
    this.index = i;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    // Clearing focus commits any number still being typed into the picker before getValue reads
    // it.
    picker.clearFocus();
    fragment.onboarding.getBabiesInfo()[index].stayedInNICUDays = picker.getValue();
    fragment.refreshAll();
  }
}
