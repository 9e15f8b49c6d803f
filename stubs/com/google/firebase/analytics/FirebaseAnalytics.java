// Stand-in for Firebase Analytics (not served): keeps logged events in memory.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
  private static FirebaseAnalytics instance;

  private final List<String> eventNames = new ArrayList<>();
  private final List<Bundle> eventParams = new ArrayList<>();

  public static final class Event {
    public static final String SIGN_UP = "sign_up";
    public static final String LOGIN = "login";

    private Event() {}
  }

  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null) instance = new FirebaseAnalytics();
    return instance;
  }

  public synchronized void logEvent(String name, Bundle params) {
    eventNames.add(name);
    eventParams.add(params == null ? new Bundle() : new Bundle(params));
  }

  /** Names of the events logged so far (for tests). */
  public synchronized List<String> loggedEvents() {
    return new ArrayList<>(eventNames);
  }
}
