/*
 * Receives Samsung IAP results for one QueryTask, turns them into app model objects, and completes
 * that task's subscriber. Owned-product results become IapPurchase entries, with orderId and
 * alcGlowId taken from locally stored purchase stubs. Product details become IapProduct entries
 * with prices in micros. Every return path signals the subscriber first and then removes the task
 * from the client.
 */
package com.weldetra.android.freeway.premium.iapclient

import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.android.freeway.premium.model.toBillingType
import com.weldetra.android.freeway.premium.model.parseTimestamp
import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener
import com.samsung.android.sdk.iap.lib.listener.OnGetProductsDetailsListener
import com.samsung.android.sdk.iap.lib.vo.ErrorVo
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo
import com.samsung.android.sdk.iap.lib.vo.ProductVo
import kotlin.math.roundToLong
import timber.log.Timber

class SamsungQueryCallback constructor(private val task: SamsungIapClient.QueryTask, private val client: SamsungIapClient) : OnGetProductsDetailsListener, OnGetOwnedListListener {

  /**
   * Only swaps the argument order of the primary constructor.
   */
  constructor(samsungIapClient: SamsungIapClient, queryTask: SamsungIapClient.QueryTask) :this(queryTask, samsungIapClient)

  override fun onGetOwnedProducts(errorVo: ErrorVo?, purchases: ArrayList<OwnedProductVo>?) {
    Timber.d("queryPurchasesResp: ${errorVo?.dump()?: "errorVo null"}")
    Timber.d("queryPurchasesResp: ${purchases?.joinToString("\n") { it.toString() }}")

    // A null errorVo or a nonzero code yields a bare Exception, so the subscriber gets none of
    // Samsung's error details.
    if (errorVo == null || errorVo.errorCode != 0) {
      task.subscriber.onError(Exception());
      client.removeTask(task);
      return;
    }
  val iapPurchases = client.purchasePrefs.purchaseStubs;
  if (purchases == null || purchases.isEmpty()) {
        task.subscriber.onSuccess(emptyList<IapPurchase>());
        client.removeTask(task);
        return;
    } else {
      task.subscriber.onSuccess(purchases.map {
        val billingType = it.type.toBillingType()
        val token = it.paymentId;
        // A stub matches when its token equals the paymentId and its store is "samsung"; with no
        // match, orderId and alcGlowId become empty strings.
        val stub = iapPurchases.firstOrNull { candidate -> candidate.token == token && candidate.store == "samsung" };
        IapPurchase(
          token,
          it.itemId,
          parseTimestamp(it.purchaseDate),
          stub?.orderId ?: "",
          stub?.alcGlowId ?: "",
          true,
          it.isConsumable,
          billingType,
          "samsung",
          "")
      });
      client.removeTask(task);
    }
  }
  override fun onGetProducts(errorVo: ErrorVo?, products: ArrayList<ProductVo>?) {
    Timber.d("queryProductsResp: ${errorVo?.dump() ?: "errorVo null"}");
    Timber.d("queryProductsResp: ${products?.joinToString("\n") { it.toString() }}");
    if (errorVo == null || errorVo.errorCode != 0) {
      task.subscriber.onError(Exception());
      client.removeTask(task);
      return;
    }
    // A null products list with a success code produces an empty list rather than an error.
    task.subscriber.onSuccess(products?.map {
      // price in micros: cents rounded, then scaled by 10000
      fun Double.toMicros() = times(100).roundToLong() * 10000L;
      // For example, an itemPrice of 4.99 gives 499 cents and then 4,990,000 micros; rounding to
      // cents first removes floating-point noise. A null or empty tieredPrice becomes 0.
      IapProduct(
        it.itemId,
        it.itemName,
        it.itemDesc,
        it.currencyCode,
        it.itemPrice.toMicros(),
        if (it.tieredPrice.isNullOrEmpty()) 0L else it.tieredPrice.toDouble().toMicros(),
        it.tieredSubscriptionDurationUnit,
        it.tieredSubscriptionDurationMultiplier,
        it.freeTrialPeriod,
       it.type.toBillingType(),
      "samsung")
    }
      ?: emptyList<IapProduct>())
    // The task is removed only after onSuccess, matching the order used in onGetOwnedProducts.
    client.removeTask(task);
  }
}
