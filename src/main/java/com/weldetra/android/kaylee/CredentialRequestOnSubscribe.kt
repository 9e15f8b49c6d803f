/*
 * Turns a credential request into an rx Observable source: each subscription sends
 * credentialRequest through the connected client and hands the subscriber to
 * RequestCredentialCallback, or else fails at once with an error.
 */
package com.weldetra.android.kaylee

import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.CredentialRequest
import rx.Observable
import rx.Subscriber

class CredentialRequestOnSubscribe(
  val authManager: GoogleAuthManager,
  val credentialRequest: CredentialRequest
) : Observable.OnSubscribe<Any> {

  override fun call(subscriber: Subscriber<in Any>) {
    if (authManager.isConnected()) {
      Auth.CredentialsApi.request(authManager.apiClient!!, credentialRequest).setResultCallback(
          RequestCredentialCallback(subscriber))
    } else {
      subscriber.onError(Exception("api not available"))
    }
  }

}
