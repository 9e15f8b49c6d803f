// Stand-in for Firebase Crashlytics (internal Logger) (not served): logs through android.util.Log.
package com.google.firebase.crashlytics.internal;

import android.util.Log;

public class Logger {
  public static final Logger a = new Logger("FirebaseCrashlytics");

  private final String tag;

  public Logger(String tag) {
    this.tag = tag;
  }

  /** Whether the level is loggable. */
  public boolean a(int level) {
    return Log.isLoggable(tag, level);
  }

  /** Warning with an optional cause. */
  public void c(String message, Throwable cause) {
    Log.w(tag, message, cause);
  }
}
