package com.weldetra.android.kaylee.ui.signup;

import android.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;

import com.weldetra.android.nurture.R;

/**
 * Opens an Apgar dialog from the two-picker layout with the right picker hidden.
 */
class BornInfoBabyFragment$BornInfoAdapter$8$1 implements Runnable {
  public final BornInfoBabyFragment$BornInfoAdapter$8 cell;

  public BornInfoBabyFragment$BornInfoAdapter$8$1(BornInfoBabyFragment$BornInfoAdapter$8 bornInfoBabyFragment$BornInfoAdapter$8) {
    this.cell = bornInfoBabyFragment$BornInfoAdapter$8;
  }

  @Override public final void run() {
    BornInfoBabyFragment fragment = cell.adapter.fragment;
    int index = cell.index;

    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
    builder.setTitle(R.string.born_baby_apgar_title);
    View dialogView =
        View.inflate(fragment.getActivity(), R.layout.double_number_picker_dialog, null);
    NumberPicker apgarPicker = (NumberPicker) dialogView.findViewById(com.facebook.R.id.left);
    apgarPicker.setMinValue(0);
    // The score ranges from 0 to 10. A null, cleared or out-of-range value opens at 10.
    apgarPicker.setMaxValue(10);
    Integer apgar = fragment.onboarding.getBabiesInfo()[index].apgar;
    if (apgar == null || apgar < 0 || apgar > 10) {
      apgarPicker.setValue(10);
    } else {
      apgarPicker.setValue(apgar);
    }

    NumberPicker tempPicker = (NumberPicker) dialogView.findViewById(com.facebook.R.id.right);
    tempPicker.setVisibility(View.GONE);

    builder.setView(dialogView);

    // Set stores the score; Start over stores -1. Both redraw the list.
    builder.setPositiveButton(R.string.dlg_btn_set, new BornInfoBabyFragment$8(fragment, apgarPicker,
        index)).setNegativeButton(R.string.dailydata_btn_startover, new BornInfoBabyFragment$7(
        fragment, index));

    builder.create()
        .show();
  }
}
