/*
 * Turns a credential request result into signals for an Rx subscriber. The subscriber gets the
 * credential on success, and the status when RESOLUTION_REQUIRED comes with a resolution. Every
 * other status ends in an error carrying a message.
 */
package com.weldetra.android.kaylee

import com.google.android.gms.auth.api.credentials.CredentialRequestResult
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.ResultCallback
import rx.Subscriber

class RequestCredentialCallback(private val subscriber: Subscriber<in GoogleAuthManager.CredentialResult>) :
    ResultCallback<Result> {
    override fun onResult(r: Result) {
        // The cast throws ClassCastException for any Result that is not a CredentialRequestResult.
        val result = r as CredentialRequestResult
        val status = result.status
        if (status.isSuccess) {
            subscriber.onNext(GoogleAuthManager.CredentialResult(null, result.credential))

        } else {
            val statusCode = status.statusCode
            when (statusCode) {
                // The status reaches the subscriber only when status.resolution is present. Without it the
                // result becomes an error.
                CommonStatusCodes.RESOLUTION_REQUIRED -> if (status.resolution != null)
                    subscriber.onNext(GoogleAuthManager.CredentialResult(status, null))
                else
                    subscriber.onError(Exception("no credentials saved"))
                // SIGN_IN_REQUIRED and unknown codes both end the stream with an error; only the
                // unknown case puts the numeric code in the message.
                CommonStatusCodes.SIGN_IN_REQUIRED -> subscriber.onError(Exception("SIGN_IN_REQUIRED"))
                else -> subscriber.onError(Exception("Unexpected status code: ${statusCode}"))
            }
        }
    }
}
