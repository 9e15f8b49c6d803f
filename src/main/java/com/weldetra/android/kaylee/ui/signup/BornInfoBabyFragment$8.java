package com.weldetra.android.kaylee.ui.signup;

import android.content.DialogInterface;
import android.widget.NumberPicker;

/**
 * The Set button of the Apgar dialog. It stores the picked score, from 0 to 10, for one baby.
 */
class BornInfoBabyFragment$8 implements DialogInterface.OnClickListener {
  public final BornInfoBabyFragment fragment;
  public final NumberPicker picker;
  public final int index;

  public BornInfoBabyFragment$8(BornInfoBabyFragment fragment, NumberPicker numberPicker, int i) {
    this.fragment = fragment;
    this.picker = numberPicker;
    this.index = i;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    // Clearing focus commits a number typed into the picker before getValue reads it.
    picker.clearFocus();
    fragment.onboarding.getBabiesInfo()[index].apgar = picker.getValue();
    fragment.refreshAll();
  }
}
