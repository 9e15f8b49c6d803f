/*
 * Connects the app's product and purchase model to the Google Play Billing library, offering
 * purchase, purchase query, consume, acknowledge and product fetch as listener callbacks or rx
 * Singles. Every operation is handed to billingWrapper, either as an action through whenConnected
 * or as an on-subscribe wrapped by doOnConnect, so billing work is gated on a connection. The
 * client registers itself as a purchases listener when built, so onPurchasesUpdated receives the
 * results of flows started by launchPurchaseFlow. launchPurchaseFlow fills the pending fields, and
 * onPurchasesUpdated reads them, so a result is always reported against the most recently launched
 * product and listener.
 */
package com.weldetra.android.freeway.premium.iapclient

import android.app.Activity
import android.app.Application
import app.billing2.BillingFlowLauncher
import app.billing2.PurchaseOnSubscribe
import app.billing2.PurchaseQueryOnSubscribe
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.weldetra.android.freeway.di.IAppInfo
import com.weldetra.android.freeway.premium.BillingClientWrapper
import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.android.freeway.premium.prefs.PurchasePrefs
import java.util.Collections
import java.util.HashSet
import rx.Single
import timber.log.Timber

class GoogleIapClient(
  application: Application,
  val billingWrapper: BillingClientWrapper,
  val appInfo: IAppInfo
) : IapClientWithProductCache(), PurchasesUpdatedListener {

  /**
   * Collections.synchronizedSet serializes single add, remove and contains calls across threads,
   * but iterating over it still needs manual locking on the set.
   */
  val inProgressTokens = Collections.synchronizedSet(HashSet<String>())

  val purchasePrefs = PurchasePrefs(application)
  /**
   * Pending fields describe the one purchase flow in flight and are replaced by each
   * launchPurchaseFlow call; onPurchasesUpdated reads pendingProduct with !!, so it must be set
   * before any update arrives.
   */
  var pendingProduct: IapProduct? = null
  var pendingAccountId: String? = null
  var pendingListener: IapClientResponseListener? = null

  init {
    billingWrapper.purchaseListeners.add(this)
  }

  override fun purchaseProduct(
    product: IapProduct,
    accountId: String?,
    activity: Activity,
    listener: IapClientResponseListener
  ) {
    Timber.Forest.d("purchaseProduct:\n${product.describe()}")

    // Any type other than "inapp" is treated as a subscription, so both "subs" and "foo" become
    // "subs".
    val skuType = when (product.type) {
      "inapp" -> "inapp"
      else -> "subs"
    }

    // The action is deferred until billingWrapper reports a connection and gets this client, a
    // one-element id list, the mapped type and the caller's listener.
    billingWrapper.whenConnected(
      PurchaseFlowAction(this, listOf(product.productId), skuType, activity, product, listener, accountId)
    )
  }

  override fun queryPurchases(type: String): Single<List<IapPurchase>> {
    // An unknown type throws at call time instead of returning an error Single.
    return when (type) {
      "inapp" -> {
        queryPurchasesInternal("inapp")
      }
      "subs" -> {
        queryPurchasesInternal("subs")
      }
      "all" -> {
        val subsObs = queryPurchasesInternal("subs")
        val inAppObs = queryPurchasesInternal("inapp")
        // Subscription results come first in the combined list, and an error from either query
        // fails the whole Single.
        return Single.zip(
          subsObs, inAppObs
        ) { p1, p2 ->
          p1 + p2
        }
      }
      else -> throw Exception("queryPurchase invalid type: $type")
    }
  }

  override fun consumeProducts(products: List<IapPurchase>, listener: IapClientResponseListener) {

    Timber.Forest.d(
      "consumeProducts: \n" + products.joinToString(
        separator = "\n"
      ) {
        "${it.productId}: ${it.token}"
      }
    )
    // An empty list returns without calling the listener, so no onConsumed is delivered.
    if (products.isEmpty()) return
    val singleList = products.map {
      // onErrorReturn turns a failure into the value from swallowError, so one failing purchase
      // does not fail the zip.
      billingWrapper.doOnConnect(PurchaseOnSubscribe(this, it, 1))
        .onErrorReturn(swallowError())
    }

    // Values that are not IapPurchase are dropped, and the count left decides the outcome: with 3
    // requested and 2 returned, the result is success true with "partial consumed".
    Single.zip(singleList) { products ->
      products.filterIsInstance<IapPurchase>()
    }.subscribe({
      if (it.size == products.size) {
        listener.onConsumed(true, "all consumed", products, it)
      } else if (it.isNotEmpty()) {
        listener.onConsumed(true, "partial consumed", products, it)
      } else {
        listener.onConsumed(false, "none consumed", products, it)
      }
    }, justLog())
  }

  override fun acknowledgeProducts(products: List<IapPurchase>, listener: IapClientResponseListener) {
    Timber.Forest.d(
      "acknowledgeProducts: \n" + products.joinToString(
        separator = "\n"
      ) {
        "${it.productId}: ${it.token}"
      }
    )
    if (products.isEmpty()) return
    // The same pattern as consumeProducts, differing only in the mode number given to
    // PurchaseOnSubscribe and in the listener callback.
    val singleList = products.map {
      billingWrapper.doOnConnect(PurchaseOnSubscribe(this, it, 0))
        .onErrorReturn(swallowError())
    }

    Single.zip(singleList) { products ->
      products.filterIsInstance<IapPurchase>()
    }.subscribe({
      if (it.size == products.size) {
        listener.onAcknowledged(true, "all acknowledged", products, it)
      } else if (it.isNotEmpty()) {
        listener.onAcknowledged(true, "partial acknowledged", products, it)
      } else {
        listener.onAcknowledged(false, "none acknowledged", products, it)
      }
    }, justLog())
  }

  override fun fetchProducts(
    productIds: String,
    type: String
  ): Single<List<IapProduct>> {
    // Ids are split on commas with no trimming, so "a,b" gives ["a","b"], "a, b" keeps the leading
    // space in " b", and an empty string gives [""].
    val skuList = productIds.split(",")
    Timber.Forest.d("queryProductsDirect iapType:${type}")

    return when (type) {
      "inapp" -> {
        billingWrapper
          .doOnConnect(ProductQueryOnSubscribe(this, skuList, "inapp"))
      }
      "subs" -> {
        billingWrapper
          .doOnConnect(ProductQueryOnSubscribe(this, skuList, "subs"))
      }
      "all" -> {
        // Both queries use the same id list, and their results are joined with subscriptions
        // first.
        val subsObs = billingWrapper.doOnConnect(
          ProductQueryOnSubscribe(this, skuList, "subs")
        )
        val inAppObs = billingWrapper.doOnConnect(
          ProductQueryOnSubscribe(this, skuList, "inapp")
        )
        return Single.zip(
          subsObs, inAppObs
        ) { p1, p2 ->
          p1 + p2
        }
      }
      else -> throw Exception("queryProductsDirect invalid iapType:$type")
    }
  }

  private fun queryPurchasesInternal(productType: String): Single<List<IapPurchase>> {
    Timber.Forest.d("queryPurchasesInternal productType:$productType")
    return billingWrapper.doOnConnect(PurchaseQueryOnSubscribe(this, productType))
  }

  override fun onPurchasesUpdated(
    billingResult: BillingResult,
    purchases: List<Purchase>?
  ) {

    val responseCode = billingResult.responseCode
    // Only the first purchase whose product list contains the pending product id is reported;
    // other purchases in the same update are ignored.
    val purchase: Purchase? = purchases?.firstOrNull { purchase ->
      purchase.products.contains(pendingProduct?.productId)
    }

    // An OK response with no matching purchase still takes the failure branch and reports the OK
    // code with a null purchase.
    if (responseCode == BillingClient.BillingResponseCode.OK && purchase != null) {
      val productId = purchase.products.first()
      val purchaseToken = purchase.purchaseToken
      val purchaseTime = purchase.purchaseTime

      val orderId = purchase.orderId

      // A null pendingAccountId becomes an empty alcGlowId, and only an "inapp" pending product is
      // marked consumable.
      val product = IapPurchase(
        productId = productId,
        token = purchaseToken,
        purchaseTime = purchaseTime,
        orderId = orderId!!,
        alcGlowId = pendingAccountId ?: "",
        isAcknowledged = purchase.isAcknowledged,
        isConsumable = pendingProduct!!.type == "inapp",
        type = pendingProduct!!.type,
        store = "google",
        packageName = purchase.packageName
      )

      pendingListener?.onPurchased(
        true,
        billingResult.debugMessage,
        billingResult.responseCode,
        product,
        pendingProduct!!
      )
    } else {
      pendingListener?.onPurchased(
        false,
        billingResult.debugMessage,
        billingResult.responseCode,
        null,
        pendingProduct!!
      )
    }
  }

  companion object {
    /**
     * Declared as an extension inside the companion, so callers outside the class must import
     * Companion.launchPurchaseFlow to use it.
     */
    fun GoogleIapClient.launchPurchaseFlow(
      listener: IapClientResponseListener,
      accountId: String?,
      product: IapProduct,
      skuDetails: Any,
      activity: Activity
    ) {

      // Either details type starts the same billing flow.
      skuDetails is ProductDetails || skuDetails is SkuDetails
      // The pending state is set before the flow starts, so the later onPurchasesUpdated call can
      // match its result to this product and listener.
      pendingListener = listener
      pendingAccountId = accountId
      pendingProduct = product
      billingWrapper.whenConnected(
        BillingFlowLauncher(
          skuDetails,
          product,
          this,
          accountId,
          activity)
      )
    }
  }
}
