// Stand-in for Firebase Crashlytics (native component proxy) (not served): holds the component once its provider is available.
package com.google.firebase.crashlytics.internal;

import java.util.concurrent.atomic.AtomicReference;

public final class CrashlyticsNativeComponentDeferredProxy {
  public final AtomicReference<CrashlyticsNativeComponent> b = new AtomicReference<>(null);
}
