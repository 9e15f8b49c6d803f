// Stand-in for Google sign-in / Smart Lock credentials (CredentialRequestResult) (play-services-auth, not served): a request's status and credential.
package com.google.android.gms.auth.api.credentials;

import com.google.android.gms.common.api.Result;

public interface CredentialRequestResult extends Result {
  Credential getCredential();
}
