/*
 * Binds clients to an Authenticator created in onCreate, which Android calls before onBind, so the
 * field is set when onBind reads it.
 */
package com.weldetra.android.prima;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticatorService extends Service {
  public Authenticator authenticator;
  @Override public final IBinder onBind(Intent intent) {
    return authenticator.getIBinder();
  }

  @Override public final void onCreate() {
    authenticator = new Authenticator(this);
  }
}
