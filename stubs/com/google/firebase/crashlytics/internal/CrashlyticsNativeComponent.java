// Stand-in for Firebase Crashlytics (native component) (not served): the interface the NDK part implements.
package com.google.firebase.crashlytics.internal;

import com.google.firebase.crashlytics.internal.model.StaticSessionData;

public interface CrashlyticsNativeComponent {
  /** Prepares a native session: session id, generator, start time in seconds, session data. */
  void c(String sessionId, String generator, long startedAtSeconds, StaticSessionData sessionData);
}
