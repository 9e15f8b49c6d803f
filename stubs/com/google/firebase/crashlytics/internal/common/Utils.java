// Stand-in for Firebase Crashlytics (internal Utils) (not served): the shared executor.
package com.google.firebase.crashlytics.internal.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Utils {
  public static final ExecutorService a = Executors.newSingleThreadExecutor();

  private Utils() {}
}
