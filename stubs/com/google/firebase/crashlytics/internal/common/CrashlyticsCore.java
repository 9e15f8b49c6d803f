// Stand-in for Firebase Crashlytics (internal core) (not served): keeps the log lines in memory.
package com.google.firebase.crashlytics.internal.common;

import java.util.ArrayList;
import java.util.List;

public class CrashlyticsCore {
  private final List<String> logLines = new ArrayList<>();

  public synchronized void log(String message) {
    logLines.add(message);
  }

  /** The short-named log entry point that the app's logger calls. */
  public void c(String message) {
    log(message);
  }

  public synchronized List<String> logLines() {
    return new ArrayList<>(logLines);
  }
}
