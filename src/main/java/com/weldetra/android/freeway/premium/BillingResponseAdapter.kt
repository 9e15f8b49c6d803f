/*
 * Wraps a caller's listener so that each billing query response is logged before it is handed on:
 * key carries the query's input for the log, and listener receives the result. Purchase and
 * product details responses pass through unchanged. SKU details responses are first turned into a
 * map from each SkuDetails to an IapProduct, and then the caller's function is invoked. Each
 * callback casts key and listener to the type it needs, so an instance must only be used for the
 * query kind it was built for.
 */
package com.weldetra.android.freeway.premium

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.weldetra.android.freeway.premium.model.IapProduct
import timber.log.Timber

/**
 * Logs billing query responses and forwards them to [listener].
 *
 * For [onQueryPurchasesResponse], [key] is the product type and [listener] is a
 * [PurchasesResponseListener].
 *
 * For [onProductDetailsResponse] and [onSkuDetailsResponse], [key] is the list of queried
 * product ids, which is only used to tell the log lines of different queries apart.
 */
class BillingResponseAdapter(private val key: Any, listener: Any) :
    ProductDetailsResponseListener,
    SkuDetailsResponseListener,
    PurchasesResponseListener {


    /** Listener the response is forwarded to **/
    private val listener: Any

    init {
        this.listener = listener
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, list: List<Purchase>) {
        val productType = key as String
        val responseCode = billingResult.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            Timber.i(
                "queryPurchasesAsync productType:" + productType + " find:" + list.size + "\n" +
                    list.joinToString(separator = "\n==========================\n") { it.originalJson }
            )
        } else {
            Timber.i("queryPurchasesAsync error code:$responseCode message:${billingResult.debugMessage}")
        }
        (listener as PurchasesResponseListener)
            .onQueryPurchasesResponse(billingResult, list)

    }

    /**
     * [key] is the list of product ids
     * [listener] is ProductDetailsResponseListener
     */
    override fun onProductDetailsResponse(billingResult: BillingResult, list: List<ProductDetails>) {
        val productIds = key as List<*>
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // The hash code tags the log lines so that a success or failure can be matched to its
            // query, though two queries with equal id lists get the same tag. The count reads as
            // found over requested, e.g. 2/3 when three ids were asked for and two details came
            // back.
            Timber.i(
                "queryDetailsAsync productIds@${productIds.hashCode()} success ${list.size}/${productIds.size}:\n" +
                    list.joinToString(separator = "\n==========================\n") { it.toString() }
            )
        } else {
            // A failure is logged twice, once tagged with the query and once as a plain error
            // line.
            Timber.i(
                "queryDetailsAsync productIds@${productIds.hashCode()} fail:\nresponseCode:" +
                    "${billingResult.responseCode}\ndebugMessage:${billingResult.debugMessage}"
            )
            Timber.i(
                "queryDetailsAsync product error code:${billingResult.responseCode} message:${billingResult.debugMessage}"
            )
        }
        (listener as ProductDetailsResponseListener)
            .onProductDetailsResponse(billingResult, list)

    }

    /**
     * [key] is the list of product ids
     * [listener] receives the sku details mapped to [IapProduct]s
     */
    @Suppress("UNCHECKED_CAST")
    override fun onSkuDetailsResponse(
        billingResult: BillingResult,
        list: List<SkuDetails>?
    ) {
        val productIds = key as List<*>
        // Unlike the other callbacks, listener here is a function that takes an optional
        // ProductDetails map and an optional SkuDetails map, and only the second is ever filled.
        val skuListener =
            listener as (BillingResult, Map<ProductDetails, IapProduct>?, Map<SkuDetails, IapProduct>?) -> Unit
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Timber.i(
                "queryDetailsAsync skusList@${productIds.hashCode()} success ${list?.size ?: 0}/${productIds.size}:\n" +
                    list?.joinToString(separator = "\n==========================\n") { it.originalJson }
            )
            // Only the types subs and inapp are accepted, and any other type throws out of this
            // callback, so one unknown entry means the listener is not invoked at all. A null list
            // leaves productMap null, which reaches the listener the same way a failure does.
            val productMap = list?.associateWith { details ->
                val type = when (details.type) {
                    "subs" -> "subs"
                    "inapp" -> "inapp"
                    else -> throw Exception("unknown type " + details.type)
                }
                // Prices stay in micros as the billing library reports them, the intro cycle count
                // is turned into text, and every product gets the literal source string google.
                IapProduct(
                    details.sku,
                    details.title,
                    details.description,
                    details.priceCurrencyCode,
                    details.priceAmountMicros,
                    details.introductoryPriceAmountMicros,
                    details.introductoryPricePeriod,
                    details.introductoryPriceCycles.toString(),
                    details.freeTrialPeriod,
                    type,
                    "google"
                )
            }
            skuListener.invoke(billingResult, null, productMap)
        } else {
            Timber.i(
                "queryDetailsAsync skusList@${productIds.hashCode()} fail:\nresponseCode:" +
                    "${billingResult.responseCode}\ndebugMessage:${billingResult.debugMessage}"
            )
            skuListener.invoke(billingResult, null, null)
        }
    }

}
