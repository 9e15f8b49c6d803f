// Stand-in for the Nimbus ad SDK (com.valtator.internal.Logger): the SDK's log, at an android.util.Log priority.
package com.valtator.internal;

import android.util.Log;

public final class Logger {
  private Logger() {}

  public static void a(int priority, String message) {
    Log.println(priority, "Nimbus", message);
  }
}
