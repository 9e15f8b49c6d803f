package com.weldetra.android.kaylee.ui.signup;

import android.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;

import com.weldetra.android.nurture.R;

/**
 * Opens a NICU days dialog that reuses the two-picker layout with only the left picker shown.
 */
class BornInfoBabyFragment$BornInfoAdapter$7$1 implements Runnable {
  public final BornInfoBabyFragment$BornInfoAdapter$7 cell;

  public BornInfoBabyFragment$BornInfoAdapter$7$1(BornInfoBabyFragment$BornInfoAdapter$7 bornInfoBabyFragment$BornInfoAdapter$7) {
    this.cell = bornInfoBabyFragment$BornInfoAdapter$7;
  }

  @Override public final void run() {
    BornInfoBabyFragment fragment = cell.adapter.fragment;
    int index = cell.index;

    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
    builder.setTitle(R.string.born_baby_nicu_detail);
    View dialogView =
        View.inflate(fragment.getActivity(), R.layout.double_number_picker_dialog, null);
    NumberPicker nicuDaysPicker = (NumberPicker) dialogView.findViewById(com.facebook.R.id.left);
    nicuDaysPicker.setMinValue(0);
    // The range is 0 to 365 days. A stored value that is null or outside this range leaves the
    // picker at 0.
    nicuDaysPicker.setMaxValue(365);
    Integer stayedInNICUDays = fragment.onboarding.getBabiesInfo()[index].stayedInNICUDays;
    if (stayedInNICUDays != null && stayedInNICUDays >= 0
        && stayedInNICUDays <= 365) {
      nicuDaysPicker.setValue(stayedInNICUDays);
    }

    nicuDaysPicker.performLongClick();

    NumberPicker tempPicker = (NumberPicker) dialogView.findViewById(com.facebook.R.id.right);
    tempPicker.setVisibility(View.GONE);

    builder.setView(dialogView);

    // Set stores the value; Start over clears it to null. Both redraw the list.
    builder.setPositiveButton(R.string.dlg_btn_set, new BornInfoBabyFragment$4(fragment,
        nicuDaysPicker, index)).setNegativeButton(R.string.dailydata_btn_startover, new BornInfoBabyFragment$3(
        fragment, index));

    builder.create()
        .show();
  }
}
