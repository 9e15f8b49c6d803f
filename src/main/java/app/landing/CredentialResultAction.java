/*
 * Handles the result of a credential lookup for the welcome screen. A result whose status carries
 * a resolution starts that resolution for a result. A result with no status but with a credential
 * stores the credential on the activity and hands it on.
 */
package app.landing;

import android.app.PendingIntent;
import android.content.IntentSender;

import com.weldetra.android.kaylee.GoogleAuthManager;
import com.weldetra.android.kaylee.ui.landing.WelcomeActivity;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;

import rx.functions.Action1;

import timber.log.Timber;

public final class CredentialResultAction implements Action1<GoogleAuthManager.CredentialResult> {

  public final WelcomeActivity activity;

  public CredentialResultAction(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override public void call(GoogleAuthManager.CredentialResult result) {

    WelcomeActivity activity = this.activity;
    // Once the activity is finishing, nothing is started or stored.
    if (activity.isFinishing()) {
      return;
    }

    Status status = result.status;
    // A non-null status always ends the call here, even with no resolution or a failed send, so
    // the credential is read only when status is null.
    if (status != null) {

      try {

        PendingIntent resolution = status.g;
        boolean hasResolution = resolution != null;
        if (hasResolution) {
          Preconditions.checkNotNull(resolution);
          // 1001: request code for the credential resolution result.
          activity.startIntentSenderForResult(resolution.getIntentSender(), 1001, null, 0, 0, 0);
        }
      } catch (IntentSender.SendIntentException ie) {
        // A failed send is logged and not rethrown, so the subscriber stays alive.
        Timber.Forest.e(ie, "STATUS: Failed to send resolution.", new Object[0]);
      }

      return;
    }

    Credential credential = result.credential;
    if (credential != null) {
      // The credential is kept on the activity before handleCredential runs, so the activity
      // already holds it while handling it.
      activity.pendingCredential = credential;
      activity.handleCredential(credential);
    }
  }
}
