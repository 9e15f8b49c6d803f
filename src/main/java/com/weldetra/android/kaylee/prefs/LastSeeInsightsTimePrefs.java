package com.weldetra.android.kaylee.prefs;

import android.content.Context;

import com.weldetra.android.auto.pref.BasePrefs;

/**
 * Stored in its own file named "LastSeeInsightsTimePrefs".
 */
public class LastSeeInsightsTimePrefs extends BasePrefs {

  public LastSeeInsightsTimePrefs(Context context) {
    super(context, "LastSeeInsightsTimePrefs");
  }

}
