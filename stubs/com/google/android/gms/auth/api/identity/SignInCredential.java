// Stand-in for Google Identity Services one-tap sign-in (play-services-auth, not served).
package com.google.android.gms.auth.api.identity;

/** The account picked in one-tap: its e-mail (id) and Google ID token. */
public final class SignInCredential {
  private final String id;
  private final String googleIdToken;

  public SignInCredential(String id, String googleIdToken) {
    this.id = id;
    this.googleIdToken = googleIdToken;
  }

  public String getId() {
    return id;
  }

  public String getGoogleIdToken() {
    return googleIdToken;
  }
}
