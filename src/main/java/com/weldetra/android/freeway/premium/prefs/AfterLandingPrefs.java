package com.weldetra.android.freeway.premium.prefs;

import android.content.Context;

import com.weldetra.android.auto.pref.BasePrefs;

/**
 * Stored in the "AfterLanding" prefs file.
 */
public class AfterLandingPrefs extends BasePrefs {

  public AfterLandingPrefs(Context ctx) {
    super(ctx, "AfterLanding");
  }

  /**
   * The time unit is whatever the caller passes. It is not converted here.
   */
  public void setShowTime(long timeStamp) {
    putLong("show_time", timeStamp);
  }
}
