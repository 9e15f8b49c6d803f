// Stand-in for Google sign-in / Smart Lock credentials (CredentialsApi) (play-services-auth, not served): the credentials API type.
package com.google.android.gms.auth.api.credentials;

import android.app.PendingIntent;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface CredentialsApi {
  PendingResult<CredentialRequestResult> request(GoogleApiClient client, CredentialRequest request);

  PendingResult<Status> save(GoogleApiClient client, Credential credential);

  PendingResult<Status> delete(GoogleApiClient client, Credential credential);

  PendingResult<Status> disableAutoSignIn(GoogleApiClient client);

  PendingIntent getHintPickerIntent(GoogleApiClient client, HintRequest request);
}
