package com.weldetra.android.kaylee.ui.signup;

import android.content.DialogInterface;

class MomFragment$3 implements DialogInterface.OnClickListener {
  public final MomFragment fragment;
  public MomFragment$3(MomFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * which is the chosen option index. refreshViews later uses it to look up the label in
   * how_pregnant_options.
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {
    fragment.onboardingPref.setHowPregnant(which);
  }
}
