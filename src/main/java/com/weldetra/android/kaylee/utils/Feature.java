/*
 * Feature switches, each with an on/off value per build type, plus a helper that reports whether
 * the device runs an Android release older than Lollipop.
 */
package com.weldetra.android.kaylee.utils;

import android.os.Build;

import com.google.common.base.Objects;

public enum Feature {
  DEBUG_PAGE(true, false, false),
  SEND_LOG_IMMEDIATELY(true, false, false),
  AUTO_FILL_LOGIN(true, false, false);

  private final boolean debugEnabled;
  private final boolean betaEnabled;
  private final boolean releaseEnabled;

  Feature(boolean debugEnabled, boolean betaEnabled, boolean releaseEnabled) {
    this.debugEnabled = debugEnabled;
    this.betaEnabled = betaEnabled;
    this.releaseEnabled = releaseEnabled;
  }

  public static boolean isPreLollipop() {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
  }

  public boolean isEnabled() {
    // The first comparison's literals are identical, so this branch is always taken. The result is
    // releaseEnabled, which is false for all three constants.
    if (Objects.equal("release", "release")) {
      return releaseEnabled;
    } else if (Objects.equal("release", "debug")) {
      return debugEnabled;
    } else if (Objects.equal("release", "beta")) {
      return betaEnabled;
    }
    return false;
  }


}
