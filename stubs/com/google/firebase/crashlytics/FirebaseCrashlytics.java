// Stand-in for Firebase Crashlytics (not served): keeps logs, keys and recorded exceptions in memory.
package com.google.firebase.crashlytics;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
  private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

  public final CrashlyticsCore core = new CrashlyticsCore();
  private final List<Throwable> recorded = new ArrayList<>();
  private final Map<String, String> customKeys = new LinkedHashMap<>();
  /**
   * This is false until set, while the real Crashlytics collects by default.
   */
  private boolean collectionEnabled;

  public static FirebaseCrashlytics getInstance() {
    return INSTANCE;
  }

  /**
   * Exceptions are only kept in this list and never sent anywhere, unlike the real
   * recordException.
   */
  public synchronized void recordException(Throwable throwable) {
    if (throwable != null) recorded.add(throwable);
  }

  public void log(String message) {
    core.log(message);
  }

  public synchronized void setCustomKey(String key, String value) {
    customKeys.put(key, value);
  }

  public synchronized void setCrashlyticsCollectionEnabled(boolean enabled) {
    collectionEnabled = enabled;
  }

  /** What was recorded so far (for tests). */
  public synchronized List<Throwable> recordedExceptions() {
    return new ArrayList<>(recorded);
  }

  public synchronized Map<String, String> customKeys() {
    return new LinkedHashMap<>(customKeys);
  }

  public synchronized boolean isCrashlyticsCollectionEnabled() {
    return collectionEnabled;
  }
}
