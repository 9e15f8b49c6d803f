/*
 * Sends a Play Billing acknowledge request (kind 0) or consume request (any other kind) for one
 * purchase when a Single is subscribed. The purchase token is added to the client's shared
 * inProgressTokens collection before the asynchronous call. A second subscription for the same
 * token therefore fails at once with ErrorTokenInProgress and sends no duplicate request. The
 * outcome reaches the subscriber through a PurchaseResultListener built from the client, the
 * purchase and the subscriber.
 */
package app.billing2

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.ConsumeParams
import com.weldetra.android.freeway.premium.iapclient.ErrorTokenInProgress
import com.weldetra.android.freeway.premium.iapclient.GoogleIapClient
import com.weldetra.android.freeway.premium.model.IapPurchase
import rx.Single
import rx.SingleSubscriber
import timber.log.Timber

class PurchaseOnSubscribe(
    private val client: GoogleIapClient,
    private val purchase: IapPurchase,
    private val kind: Int,
) : Single.OnSubscribe<Any> {
    override fun call(singleSubscriber: SingleSubscriber<in Any>) {
        val tokens = client.inProgressTokens
        val token = purchase.token
        when (kind) {  // kind 0 acknowledges, any other kind consumes
            0 -> {  // acknowledge single
                // a token already being processed is reported as an error
                if (tokens.contains(token)) {
                    Timber.d("acknowledgeProductSingle: tokenInProcessing: $token")
                    singleSubscriber.onError(ErrorTokenInProgress(token))
                    // Returning here keeps the token from being added again and keeps a second
                    // acknowledge request from being sent.
                    return
                }
                // The token is recorded before the request starts, so an overlapping subscription
                // hits the check above.
                tokens.add(token)
                Timber.d("acknowledgeProductSingle: acknowledge: $token")
                val purchaseResultListener = PurchaseResultListener(client, purchase, singleSubscriber)  // completion listener
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build()
                client.billingWrapper.billingClient.acknowledgePurchase(
                    params,
                    purchaseResultListener,
                )  // Billing acknowledge call
            }
            else -> {
                // This is the same duplicate-token guard as the acknowledge branch, except that
                // the error is signalled before the log line.
                if (tokens.contains(token)) {
                    singleSubscriber.onError(ErrorTokenInProgress(token))
                    Timber.d("consumeProductSingle: tokenInProcessing: $token")
                    return
                }
                // The token is recorded before consumeAsync for the same reason as in the
                // acknowledge branch.
                tokens.add(token)
                Timber.d("consumeProductSingle: consumeAsync: $token")
                val purchaseResultListener = PurchaseResultListener(client, purchase, singleSubscriber)  // completion listener
                val params = ConsumeParams.newBuilder().setPurchaseToken(token).build()
                client.billingWrapper.billingClient.consumeAsync(
                    params,
                    purchaseResultListener,
                )  // Billing consume call
            }
        }
    }
}
