package com.weldetra.android.kaylee.ui.signup;

import android.content.DialogInterface;

/**
 * Start-over button sets the week back to 0. That fails validation and blanks the week cell.
 */
class HealInfoCurrentFragment$3 implements DialogInterface.OnClickListener {
  public final HealInfoCurrentFragment fragment;

  public HealInfoCurrentFragment$3(HealInfoCurrentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    fragment.onboarding.setMiscarriageWeek(0);
    fragment.refreshItems();
  }
}
