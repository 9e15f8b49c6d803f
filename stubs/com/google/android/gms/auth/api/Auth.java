// Stand-in for Google sign-in / Smart Lock credentials (Auth) (play-services-auth, not served): the credentials API, kept in memory.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.auth.api.credentials.MemoryCredentialsApi;
import com.google.android.gms.common.api.Api;

public final class Auth {
  public static final Api<Api.ApiOptions.NoOptions> CREDENTIALS_API = new Api<>("Auth.CREDENTIALS_API",
      new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {}, new Api.ClientKey<Api.Client>());

  public static final CredentialsApi CredentialsApi = new MemoryCredentialsApi();

  private Auth() {}
}
