/*
 * Serves as a product details listener, a purchase history listener and an RxJava error function
 * at once, casting the single target to whatever the running callback needs. The caller must
 * therefore pass a target that matches the callback this object is registered for, or a
 * ClassCastException is thrown inside that callback. Purchase history responses are logged and
 * then forwarded unchanged. The error function swallows the throwable and yields an empty list.
 */
package com.weldetra.android.freeway.premium

import androidx.compose.runtime.MutableState
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.SkuDetails
import com.weldetra.android.freeway.premium.model.IapProduct
import rx.functions.Func1
import timber.log.Timber

/**
 * [kind] selects what [onProductDetailsResponse] does with [target]:
 * 0 passes the mapped product details to a listener,
 * any other value writes the details as text into a MutableState.
 * [target] also holds the purchase history listener, or the purchase type for [call].
 */
class BillingQueryHandler(private val target: Any, private val kind: Int) :
    ProductDetailsResponseListener,
    PurchaseHistoryResponseListener,
    Func1<Throwable?, List<Any>> {

    /**
     * The cast to a function type only checks that target is a three-argument function, because
     * its parameter types are erased, so a mismatch shows up only when it is invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: List<ProductDetails>
    ) {
        when (kind) {
            0 -> {
                (target as (BillingResult, Map<ProductDetails, IapProduct>?, Map<SkuDetails, IapProduct>?) -> Unit)
                    .let {
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            // Mapping product details is not supported, any returned detail fails
                            val productDetailsMap =
                                productDetailsList.associateWith<ProductDetails, IapProduct> {
                                    // An empty list reaches the listener as an empty map with an
                                    // OK result, while a single returned detail throws out of this
                                    // callback before the listener runs.
                                    throw Exception("we have not completely support product detail for now")
                                }
                            it.invoke(billingResult, productDetailsMap, null)
                        } else {
                            // A non-OK result is reported with both maps null; the SkuDetails map
                            // is null on every path here.
                            it.invoke(billingResult, null, null)
                        }
                    }
            }
            else -> {
                (target as MutableState<String>).value =
                    productDetailsList.joinToString(separator = "\n") {
                        "productId: ${it.productId}"
                    }
            }
        }
    }

    /**
     * Logs first and then forwards to target whether or not the result is OK, so the wrapped
     * listener sees every response.
     */
    override fun onPurchaseHistoryResponse(
        billingResult: BillingResult,
        purchaseHistoryRecordList: List<PurchaseHistoryRecord>?
    ) {
        val responseCode = billingResult.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // The list may be null, in which case both the count and the body print as null.
            Timber.i(
                "queryPurchaseHistoryAsync find:" + purchaseHistoryRecordList?.size + "\n" +
                    purchaseHistoryRecordList?.joinToString(separator = "\n==========================\n") {
                        it.originalJson
                    }
            )
        } else {
            Timber.i("queryPurchaseHistoryAsync error code:$responseCode message:${billingResult.debugMessage}")
        }
        (target as PurchaseHistoryResponseListener).onPurchaseHistoryResponse(
            billingResult,
            purchaseHistoryRecordList
        )
    }


    override fun call(t: Throwable?): List<Any> {
        val type = target as String
        Timber.d("queryPurchaseFailedGoogle $type")
        // The throwable is neither logged nor rethrown, so callers get an empty list that looks
        // the same as a query that found nothing.
        return emptyList()
    }

}
