// Stand-in for Google Identity Services one-tap sign-in (play-services-auth, not served).
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * With no Google account signed in on this device (the default), every one-tap request fails as
 * Play services answers then (status 16, "Cannot find a matching credential."), and no sign-in
 * result exists to read back. Only a test's own call to {@link #signInAccountOnDevice} puts an
 * account here; one-tap then offers it (the account picker's intent carries the account), and the
 * picker's result holds a Google ID token for it (an unsigned JWT naming the e-mail and names).
 */
public class SignInClient {
  private static JsonObject deviceAccount;
  private final Context context;

  SignInClient(Context context) {
    this.context = context;
  }

  /** A test's own call: the Google account signed in on this device, or null for none. */
  public static synchronized void signInAccountOnDevice(String email, String givenName, String familyName) {
    if (email == null) {
      deviceAccount = null;
      return;
    }
    deviceAccount = new JsonObject();
    deviceAccount.addProperty("email", email);
    deviceAccount.addProperty("given_name", givenName);
    deviceAccount.addProperty("family_name", familyName);
  }

  public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
    JsonObject account;
    synchronized (SignInClient.class) {
      account = deviceAccount;
    }
    if (account == null) {
      return Tasks.forException(
          new ApiException(new Status(CommonStatusCodes.CANCELED, "Cannot find a matching credential.")));
    }
    Intent picker = new Intent("com.google.android.gms.auth.api.identity.SIGN_IN")
        .putExtra("id", account.get("email").getAsString())
        .putExtra("id_token", idToken(account));
    return Tasks.forResult(new BeginSignInResult(
        PendingIntent.getActivity(context, 0, picker, PendingIntent.FLAG_IMMUTABLE)));
  }

  public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
    String token = data == null ? null : data.getStringExtra("id_token");
    if (token == null) throw new ApiException(new Status(CommonStatusCodes.CANCELED, "No sign-in result."));
    return new SignInCredential(data.getStringExtra("id"), token);
  }

  private static String idToken(JsonObject claims) {
    Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
    return b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
        + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
  }
}
