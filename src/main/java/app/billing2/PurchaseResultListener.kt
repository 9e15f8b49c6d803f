/*
 * Completes an Rx Single for a Google Play consume or acknowledge request on one IapPurchase. An
 * OK response completes it with onSuccess and the same purchase. Any other code completes it with
 * onError and a BillingClientError carrying the billing debug message. Acknowledge outcomes are
 * also sent to the Blaster event log, while consume outcomes go only to Timber.
 */
package app.billing2

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.weldetra.android.freeway.premium.iapclient.BillingClientError
import com.weldetra.android.freeway.premium.iapclient.GoogleIapClient
import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.log.Blaster
import rx.SingleSubscriber
import timber.log.Timber

/**
 * Serves either a consume or an acknowledge of one purchase. Each callback completes the
 * subscriber exactly once, with onSuccess or onError, and then drops the request from
 * iapClient.inProgressTokens.
 */
class PurchaseResultListener(
    val iapClient: GoogleIapClient,
    val purchase: IapPurchase,
    val subscriber: SingleSubscriber<in IapPurchase>
) : ConsumeResponseListener, AcknowledgePurchaseResponseListener {

    /**
     * The token argument comes from the billing library for the consumed purchase and is what gets
     * removed from inProgressTokens below.
     */
    override fun onConsumeResponse(billingResult: BillingResult, token: String) {
        val statusCode = billingResult.responseCode
        val isSuccess = statusCode == BillingClient.BillingResponseCode.OK

        // Only the OK code counts as success; every other code, including ones that may be
        // retryable, becomes an error.
        if (isSuccess) {
            Timber.d("consumeProductSingle: success: ${purchase.token}")
            subscriber.onSuccess(purchase)
        } else {
            Timber.d("consumeProductSingle: fail: ${purchase.token}")
            subscriber.onError(BillingClientError(billingResult.debugMessage))
        }
        // Keyed by the token the consume callback hands back. The acknowledge callback gets no
        // token, so it removes by purchase.token instead.
        iapClient.inProgressTokens.remove(token)
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        val statusCode = billingResult.responseCode
        val isSuccess = statusCode == BillingClient.BillingResponseCode.OK
        val purchase = purchase
        val subscriber = subscriber
        val productId = purchase.productId

        if (isSuccess) {
            // Both outcomes log the same event name and differ only in success "1" or "0"; for an
            // OK result the text reads like "rc: 0 + debugMsg: ...", with "+" as a literal
            // character.
            Blaster.logEvent("iap_acknowledge_to_google", mapOf(
                "alc_glow_id" to purchase.alcGlowId,
                "product_id" to productId,
                "success" to "1",
                "text" to "rc: $statusCode + debugMsg: ${billingResult.debugMessage}"
            ))
            Timber.d("acknowledgeProductSingle: acknowledge success: ${purchase.token}")
            subscriber.onSuccess(purchase)
        } else {
            Blaster.logEvent("iap_acknowledge_to_google", mapOf(
                "alc_glow_id" to purchase.alcGlowId,
                "product_id" to productId,
                "success" to "0",
                "text" to "rc: $statusCode + debugMsg: ${billingResult.debugMessage}"
            ))
            Timber.d("acknowledgeProductSingle: acknowledge fail: ${purchase.token}")
            // The error carries only the debug message; the numeric response code is kept only in
            // the logged event text.
            subscriber.onError(BillingClientError(billingResult.debugMessage))
        }
        // Removal happens after the subscriber is completed, so the token stays marked in progress
        // while onSuccess or onError runs.
        iapClient.inProgressTokens.remove(purchase.token)
    }
}
