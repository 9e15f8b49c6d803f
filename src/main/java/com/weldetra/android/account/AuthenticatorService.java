/*
 * Android service that exposes an Authenticator's binder to clients that bind to it. onCreate
 * builds the authenticator and onBind hands out its binder.
 */
package com.weldetra.android.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.weldetra.android.prima.Authenticator;

/**
 * Hands the account authenticator's binder to bound clients.
 */
public class AuthenticatorService extends Service {
  /**
   * Set in onCreate. The framework calls onCreate before onBind, so the field is filled by the
   * time onBind reads it.
   */
  public Authenticator authenticator;

  @Override public final IBinder onBind(Intent intent) {
    return authenticator.getIBinder();
  }

  @Override public final void onCreate() {
    authenticator = new Authenticator(this);
  }
}
