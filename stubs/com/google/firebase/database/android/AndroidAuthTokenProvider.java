// Stand-in for Firebase Realtime Database (auth token provider) (not served): holds the auth provider once available.
package com.google.firebase.database.android;

import com.google.firebase.auth.internal.InternalAuthProvider;

import java.util.concurrent.atomic.AtomicReference;

public class AndroidAuthTokenProvider {
  public final AtomicReference<InternalAuthProvider> b = new AtomicReference<>();
}
