// Stand-in for Google Identity Services one-tap sign-in (play-services-auth, not served).
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;

/** The account picker to start for a one-tap request. */
public final class BeginSignInResult {
  private final PendingIntent pendingIntent;

  public BeginSignInResult(PendingIntent pendingIntent) {
    this.pendingIntent = pendingIntent;
  }

  public PendingIntent getPendingIntent() {
    return pendingIntent;
  }
}
