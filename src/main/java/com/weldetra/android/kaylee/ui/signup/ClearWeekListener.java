/*
 * Dialog button handler that sets the week of one previous-pregnancy entry back to 0, which the
 * week cell shows as unset, then reruns the fragment's update pass.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.content.DialogInterface;

class ClearWeekListener implements DialogInterface.OnClickListener {
  private final HealInfoPastFragment fragment;
  private final int weekIndex;

  public ClearWeekListener(HealInfoPastFragment fragment, int weekIndex) {
    this.fragment = fragment;
    this.weekIndex = weekIndex;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    fragment.profile.getPreviousMiscarriages()[weekIndex].setMiscarriageWeek(0);
    fragment.updateMiscarriages();
  }
}
