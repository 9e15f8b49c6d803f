/*
 * Turns Google Play purchase-history records into IapPurchase models and completes the Rx
 * subscriber with them. Each record is matched by purchase token against the current purchases
 * from the earlier queryPurchasesAsync call. For a missing order or account id it is also matched
 * against cached purchase stubs from purchasePrefs. The consumable and acknowledged flags come
 * from whether a current purchase matched and from the product type. An empty or null history
 * succeeds with an empty list, and a non-OK result fails the subscriber.
 */
package app.billing2

import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.weldetra.android.freeway.premium.iapclient.GoogleIapClient
import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.android.kaylee.ui.newhome.feedcards.HomeAdCard
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.ad.bean.SponsorAd
import rx.SingleSubscriber

/**
 * The billing constructor makes holder a subscriber, target the client and extra the current
 * purchases.
 */
class PurchaseHistoryHandler private constructor(
    val holder: Any?,
    val target: Any?,
    val extra: Any?,
    val productType: String
): PurchaseHistoryResponseListener {
    /**
     * The only public way to build one; it maps the typed billing arguments onto the untyped
     * holder, target and extra slots that onPurchaseHistoryResponse casts back.
     */
    constructor(
        target: GoogleIapClient,
        productType: String,
        extra: List<Purchase>,
        holder: SingleSubscriber<in List<IapPurchase>>):
            this(holder, target, extra, productType)


    override fun onPurchaseHistoryResponse(
        billingResult: BillingResult,
        historyList: MutableList<PurchaseHistoryRecord>?
    ) {
        val subscriber = holder as SingleSubscriber<in List<IapPurchase>>
        val iapClient = target as GoogleIapClient
        val purchaseList = extra as List<Purchase>
        val productType = productType

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // A missing or empty history is a success with an empty list, not an error, so the
            // subscriber is never left pending.
            if (historyList.isNullOrEmpty()) {
                subscriber.onSuccess(emptyList())
            } else {
                val purchaseStubs = iapClient.purchasePrefs.purchaseStubs
                // One IapPurchase per history record, in history order; a record with no matching
                // current purchase still becomes an entry, filled from the stub or left with
                // defaults.
                val purchases = historyList.map { record ->
                    val purchase = purchaseList.find { it.purchaseToken == record.purchaseToken }
                    var orderId = purchase?.orderId
                    var accountId = purchase?.accountIdentifiers?.obfuscatedProfileId

                    // Fall back to the cached stub when the purchase itself lacks order or account id.
                    val purchaseStub = purchaseStubs.find { original ->
                        original.token == record.purchaseToken
                                && original.store == "google"
                    }
                    // Example: if no current purchase has token T but a "google" stub with token T
                    // exists, orderId and alcGlowId both come from that stub.
                    if (orderId == null && purchaseStub != null) {
                        orderId = purchaseStub.orderId
                    }
                    if (accountId == null && purchaseStub != null) {
                        accountId = purchaseStub.alcGlowId
                    }
                    // Only an "inapp" record that still has a matching current purchase is marked
                    // consumable; subscriptions never are.
                    val consumeResult = productType == "inapp" && purchase != null
                    // With a matching purchase, its own acknowledged flag is used; without one, an
                    // "inapp" record counts as acknowledged and a "subs" record does not.
                    val acknowledgeResult = purchase?.isAcknowledged ?: (productType != "subs")

                    // first() throws if a record lists no products. orderId and alcGlowId become ""
                    // when neither purchase nor stub has one.
                    IapPurchase(
                        token = record.purchaseToken,
                        productId = record.products.first(),
                        purchaseTime = record.purchaseTime,
                        orderId = orderId ?: "",
                        alcGlowId = accountId ?: "",
                        isConsumable = consumeResult,
                        isAcknowledged = acknowledgeResult,
                        type = if (productType == "subs") {
                            "subs"
                        } else if (productType == "inapp") {
                            "inapp"
                        } else {
                            // Any other product type throws inside the map, so the exception
                            // leaves onPurchaseHistoryResponse instead of reaching
                            // subscriber.onError.
                            throw Exception("Invalid type")
                        },
                        store = "google",
                        packageName = purchase?.packageName.orEmpty()
                    )
                }
                subscriber.onSuccess(purchases)
            }
        } else {
            // Any non-OK history result fails the subscriber with a bare Exception and drops the
            // response code.
            subscriber.onError(Exception())
        }
    }
}
