/*
 * Builds and shows the week dialog for one previous-pregnancy entry. A single picker ranges over
 * weeks 4 to 42 and shows each value through WeekFormatter. Set stores the picked week through
 * SetWeekListener, and the negative button resets it to 0 through ClearWeekListener.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;

import com.weldetra.android.nurture.R;

class ShowWeekDialogRunnable implements Runnable {
  private final HealInfoPastFragment fragment;
  private final int weekIndex;

  public ShowWeekDialogRunnable(HealInfoPastFragment fragment, int weekIndex) {
    this.fragment = fragment;
    this.weekIndex = weekIndex;
  }

  @Override public void run() {
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fragment.getActivity());
    alertDialogBuilder.setTitle(R.string.heal_info_week);
    View dialogView = View.inflate(fragment.getActivity(), R.layout.single_width_number_picker_dialog, null);
    NumberPicker leftPicker = (NumberPicker) dialogView.findViewById(R.id.left);
    leftPicker.setMinValue(4);
    leftPicker.setMaxValue(42);
    leftPicker.setFormatter(new WeekFormatter(fragment));
    Integer selected = fragment.profile.getPreviousMiscarriages()[weekIndex].getMiscarriageWeek();
    // A stored week outside 4 to 42, including 0 for unset, opens the picker at 23; a stored 10
    // opens at 10.
    if (selected < 4 || selected > 42) {
      leftPicker.setValue(23);
    } else {
      leftPicker.setValue(selected);
    }
    NumberPicker rightPicker = (NumberPicker) dialogView.findViewById(R.id.right);
    // Only the left picker is used, so the layout's second picker is hidden.
    rightPicker.setVisibility(View.GONE);
    alertDialogBuilder.setView(dialogView);
    alertDialogBuilder.setPositiveButton(R.string.dlg_btn_set, new SetWeekListener(fragment, leftPicker, weekIndex))
        .setNegativeButton(R.string.dailydata_btn_startover, new ClearWeekListener(fragment, weekIndex));
    AlertDialog alertDialog = alertDialogBuilder.create();
    alertDialog.show();
  }
}
