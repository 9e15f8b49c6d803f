// Stand-in for Google Identity Services one-tap sign-in (play-services-auth, not served).
package com.google.android.gms.auth.api.identity;

import android.content.Context;

/** Entry point: the one-tap sign-in client. */
public final class Identity {
  private Identity() {}

  public static SignInClient getSignInClient(Context context) {
    return new SignInClient(context);
  }
}
