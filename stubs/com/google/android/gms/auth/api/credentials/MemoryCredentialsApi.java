// Stand-in for Google sign-in / Smart Lock credentials (credential store) (play-services-auth, not served): saved credentials live in memory; with none saved, or auto sign-in disabled, a request answers SIGN_IN_REQUIRED.
package com.google.android.gms.auth.api.credentials;

import android.app.PendingIntent;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public final class MemoryCredentialsApi implements CredentialsApi {
  private final List<Credential> saved = new ArrayList<>();
  private boolean autoSignInDisabled;

  @Override
  public synchronized PendingResult<CredentialRequestResult> request(GoogleApiClient client, CredentialRequest request) {
    // Only the most recently saved credential is offered. With several saved, the real API answers
    // RESOLUTION_REQUIRED and lets the user pick.
    final Credential credential = !autoSignInDisabled && !saved.isEmpty() && request.isPasswordLoginSupported()
        ? saved.get(saved.size() - 1) : null;
    final Status status = new Status(credential != null ? CommonStatusCodes.SUCCESS : CommonStatusCodes.SIGN_IN_REQUIRED);
    // The result is ready at once, while the real API answers later through Play services.
    return PendingResults.immediatePendingResult((CredentialRequestResult) new CredentialRequestResult() {
      @Override
      public Credential getCredential() {
        return credential;
      }

      @Override
      public Status getStatus() {
        return status;
      }
    });
  }

  @Override
  public synchronized PendingResult<Status> save(GoogleApiClient client, Credential credential) {
    // Any credential with the same id is removed first, so saving it again makes it the one
    // request returns.
    delete(client, credential);
    saved.add(credential);
    autoSignInDisabled = false;
    return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.SUCCESS));
  }

  @Override
  public synchronized PendingResult<Status> delete(GoogleApiClient client, Credential credential) {
    boolean removed = saved.removeIf(c -> c.getId().equals(credential.getId()));
    return PendingResults.immediatePendingResult(new Status(removed ? CommonStatusCodes.SUCCESS : CommonStatusCodes.ERROR));
  }

  @Override
  public synchronized PendingResult<Status> disableAutoSignIn(GoogleApiClient client) {
    autoSignInDisabled = true;
    return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.SUCCESS));
  }

  /** This device has no Google account to offer, so there is no hint picker to show. */
  @Override
  public PendingIntent getHintPickerIntent(GoogleApiClient client, HintRequest request) {
    return null;
  }
}
