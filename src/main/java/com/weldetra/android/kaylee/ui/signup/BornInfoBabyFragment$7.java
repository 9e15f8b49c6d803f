package com.weldetra.android.kaylee.ui.signup;

import android.content.DialogInterface;

/**
 * The Start over button of the Apgar dialog. It marks the score as cleared.
 */
class BornInfoBabyFragment$7 implements DialogInterface.OnClickListener {
  public final BornInfoBabyFragment fragment;
  public final int index;

  public BornInfoBabyFragment$7(BornInfoBabyFragment fragment, int i) {
    this.fragment = fragment;
    this.index = i;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    // -1 is the cleared marker. Any negative value shows no text and makes the dialog open at 10.
    fragment.onboarding.getBabiesInfo()[index].apgar = -1;
    fragment.refreshAll();
  }
}
