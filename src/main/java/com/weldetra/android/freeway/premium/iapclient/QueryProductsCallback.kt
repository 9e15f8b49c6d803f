/*
 * Adapts a billing callback that carries product maps into a single result for an rx
 * SingleSubscriber. On OK, a non-empty productDetailsMap is flattened; otherwise the values of
 * skuDetailsMap are used, or an empty list if that map is null. Any other response code becomes an
 * error carrying the debug message.
 */
package com.weldetra.android.freeway.premium.iapclient

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.weldetra.android.freeway.premium.model.IapProduct
import rx.SingleSubscriber

internal class QueryProductsCallback(
  private val subscriber: SingleSubscriber<in List<IapProduct>>
) : Function3<BillingResult, MutableMap<String, List<IapProduct>>?, MutableMap<String, IapProduct>?, Unit> {

  override fun invoke(
    result: BillingResult,
    productDetailsMap: MutableMap<String, List<IapProduct>>?,
    skuDetailsMap: MutableMap<String, IapProduct>?
  ) {
    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
      // Lists are concatenated in map order, so {"a":[p1,p2],"b":[p3]} gives [p1,p2,p3].
      val products = if (productDetailsMap != null && productDetailsMap.isNotEmpty()) {
        productDetailsMap.values.flatMap {
          it
        }.toList()
      } else if (skuDetailsMap != null) {
        skuDetailsMap.values.toList()
      } else {
        emptyList<IapProduct>()
      }
      subscriber.onSuccess(products)
    } else {
      subscriber.onError(Exception(result.debugMessage))
    }
  }
}
