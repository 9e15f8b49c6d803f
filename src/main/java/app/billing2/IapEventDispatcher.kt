/*
 * Links Google Play's current-purchases query to its purchase-history query. When
 * queryPurchasesAsync answers, owner, key and payload are cast back to the client, product type
 * and Rx subscriber. On an OK response the current purchases go to a PurchaseHistoryHandler, and
 * queryPurchaseHistoryAsync is started for the same product type. PurchaseQueryOnSubscribe builds
 * instances with kind 0 and its subscriber as payload.
 */
package app.billing2

import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.weldetra.android.freeway.premium.iapclient.GoogleIapClient
import com.weldetra.android.freeway.premium.iapclient.IapClientResponseListener
import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.android.freeway.rn.ads.RNDFPAdsView
import com.weldetra.android.freeway.rn.ads.RNDFPNativeAdRequestView
import com.weldetra.android.nurture.R
import com.weldetra.log.Blaster
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener
import com.samsung.android.sdk.iap.lib.vo.ErrorVo
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo
import rx.SingleSubscriber
import timber.log.Timber

/**
 * Billing callbacks. owner, key and payload are cast differently in each one, so an instance only
 * works for the callback it was built for.
 */
class IapEventDispatcher(
    val owner: Any?,
    val key: Any?,
    val kind: Int,
    val payload: Any?
): PurchasesResponseListener, OnPaymentListener {
    /**
     * Builds a kind 1 instance with an IapClientResponseListener as owner and an IapProduct as
     * payload, and reorders the arguments into the primary constructor's order.
     */
    constructor(
        owner: IapClientResponseListener,
        payload: IapProduct,
        key: String):
            this(owner, key, 1, payload)

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchaseList: MutableList<Purchase>) {
        val iapClient = owner as GoogleIapClient
        val productType = key as String
        val subscriber = payload as SingleSubscriber<in List<IapPurchase>>

        val isOk = billingResult.responseCode == BillingClient.BillingResponseCode.OK

        // On OK nothing completes the subscriber here; it is handed on and completed by
        // PurchaseHistoryHandler once the history query answers.
        if (isOk) {
            val handler = PurchaseHistoryHandler(iapClient, productType, purchaseList, subscriber)
            val wrapper = iapClient.billingWrapper
            val builder = QueryPurchaseHistoryParams.newBuilder().setProductType(productType)
            Timber.i("queryPurchaseHistoryAsync $productType")
            wrapper.billingClient.queryPurchaseHistoryAsync(builder.build(), handler)
        } else {
            // Any non-OK code fails the subscriber with a bare Exception, so the response code is
            // not passed on and no history query is started.
            subscriber.onError(Exception())
        }
    }

    override fun onPayment(errorVo: ErrorVo?, purchaseVo: PurchaseVo?) {
    }
}
