// Stand-in for Firebase Realtime Database (App Check token provider) (not served): holds the App Check provider once available.
package com.google.firebase.database.android;

import com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider;

import java.util.concurrent.atomic.AtomicReference;

public class AndroidAppCheckTokenProvider {
  public final AtomicReference<InteropAppCheckTokenProvider> b = new AtomicReference<>();
}
