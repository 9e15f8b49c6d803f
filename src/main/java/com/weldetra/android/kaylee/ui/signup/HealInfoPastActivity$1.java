package com.weldetra.android.kaylee.ui.signup;

import android.app.Activity;

/**
 * Push success returns RESULT_OK and closes the screen.
 */
class HealInfoPastActivity$1 implements Runnable {
  public final HealInfoPastActivity activity;

  public HealInfoPastActivity$1(HealInfoPastActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.setResult(Activity.RESULT_OK);
    activity.finish();
  }
}
