/*
 * Builds a credential request for the welcome screen and runs it through an Rx Observable. Results
 * go to CredentialResultAction and errors go to AppHelpers.
 */
package app.landing;

import com.weldetra.android.kaylee.CredentialRequestOnSubscribe;
import com.weldetra.android.kaylee.GoogleAuthManager;
import com.weldetra.android.kaylee.ui.landing.WelcomeActivity;
import com.google.ads.interactivemedia.v3.internal.AppHelpers;
import com.google.android.gms.auth.api.credentials.CredentialRequest;

import rx.Observable;

public final class RequestCredentialsRunnable implements Runnable {

  public final WelcomeActivity activity;

  public RequestCredentialsRunnable(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {

    WelcomeActivity activity = this.activity;
    GoogleAuthManager googleAuthManager = activity.googleAuthManager;
    CredentialRequest.Builder builder = new CredentialRequest.Builder();
    // Replaces a null account-type array with an empty one, so the request receives an array and
    // not null.
    if (builder.a == null) {
      builder.a = new String[0];
    }
    // Password-supported request with no account types.
    CredentialRequest credentialRequest =
        new CredentialRequest(4, true, builder.a, null, null, false, null, null, false);
    // Observable.create defers the lookup to CredentialRequestOnSubscribe until subscribe runs.
    // The first subscriber argument receives each result and the second receives each error.
    Observable.create(new CredentialRequestOnSubscribe(googleAuthManager, credentialRequest))
        .subscribe(new CredentialResultAction(activity), new AppHelpers());
  }
}
