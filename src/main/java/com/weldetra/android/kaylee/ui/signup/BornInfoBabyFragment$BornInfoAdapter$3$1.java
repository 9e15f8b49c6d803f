package com.weldetra.android.kaylee.ui.signup;

import com.weldetra.android.kaylee.ui.picker.SimpleDatePicker;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.SimpleDate;

/**
 * Opens the birthday date picker for the cell's baby.
 */
class BornInfoBabyFragment$BornInfoAdapter$3$1 implements Runnable {
  public final BornInfoBabyFragment$BornInfoAdapter$3 cell;

  public BornInfoBabyFragment$BornInfoAdapter$3$1(BornInfoBabyFragment$BornInfoAdapter$3 bornInfoBabyFragment$BornInfoAdapter$3) {
    this.cell = bornInfoBabyFragment$BornInfoAdapter$3;
  }

  @Override public final void run() {
    BornInfoBabyFragment fragment = cell.adapter.fragment;
    int index = cell.index;

    SimpleDatePicker picker = SimpleDatePicker.newInstance(SimpleDate.now(),
        fragment.userManager.getLastPeriodDate(), R.string.born_baby_birthday_title,
        SimpleDate.now().toString());
    // This listener writes the timestamp. The listener set below then redraws the list.
    picker.userDateListener = new BornInfoBabyFragment$2(fragment, index);

    picker.setListener = fragment.pickerListener;
    // The child fragment manager ties the dialog to this fragment rather than to the activity.
    picker.show(fragment.getChildFragmentManager(), "SimpleDatePicker");
  }
}
