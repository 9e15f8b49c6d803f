package com.weldetra.android.kaylee.ui.signup;

import android.app.Activity;

import com.weldetra.android.kaylee.NurtureApplication;

/**
 * Push success returns RESULT_OK, queues the Home tab switch for HomeActivity and closes this
 * screen.
 */
class HealInfoCurrentActivity$3 implements Runnable {
  public final HealInfoCurrentActivity activity;

  public HealInfoCurrentActivity$3(HealInfoCurrentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.setResult(Activity.RESULT_OK);
    NurtureApplication.eventQueue.add(new HealInfoCurrentActivity$3$1());
    activity.finish();
  }
}
