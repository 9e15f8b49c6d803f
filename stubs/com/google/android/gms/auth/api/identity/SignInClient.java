// Stand-in for Google Identity Services one-tap sign-in (play-services-auth, not served).
package com.google.android.gms.auth.api.identity;

import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * No Google account is signed in on this device, so every one-tap request fails as Play services
 * answers then (status 16, "Cannot find a matching credential."), and no sign-in result exists to
 * read back.
 */
public class SignInClient {
  public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
    return Tasks.forException(
        new ApiException(new Status(CommonStatusCodes.CANCELED, "Cannot find a matching credential.")));
  }

  public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
    throw new ApiException(new Status(CommonStatusCodes.CANCELED, "No sign-in result."));
  }
}
