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

  /**
   * The stage at which insights of this type were last shown, or -1 when never.
   */
  public final int getLastSeenStage(String insightType) {
    return getInt(insightType, -1);
  }

  public final void setLastSeenStage(String insightType, int stage) {
    putInt(stage, insightType);
  }

}
