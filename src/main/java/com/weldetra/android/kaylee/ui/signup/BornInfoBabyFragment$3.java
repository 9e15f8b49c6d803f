package com.weldetra.android.kaylee.ui.signup;

import android.content.DialogInterface;

/**
 * The Start over button of the NICU dialog. It clears the answer back to unanswered.
 */
class BornInfoBabyFragment$3 implements DialogInterface.OnClickListener {
  public final BornInfoBabyFragment fragment;
  public final int index;

  public BornInfoBabyFragment$3(BornInfoBabyFragment fragment, int i) {
    this.fragment = fragment;
    this.index = i;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    // null means not answered, so the cell shows no selected text and the dialog opens at 0.
    fragment.onboarding.getBabiesInfo()[index].stayedInNICUDays = null;
    fragment.refreshAll();
  }
}
