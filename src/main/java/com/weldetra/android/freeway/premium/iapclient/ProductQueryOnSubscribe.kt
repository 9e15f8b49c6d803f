/*
 * Wraps a product-details lookup in an Rx Single for one of two stores, chosen by which
 * constructor ran. The Google path gives the subscriber to QueryProductsCallback through
 * BillingClientWrapper. The Samsung path queues a PRODUCT QueryTask on the client and starts
 * processing, so a later store callback completes the subscriber.
 */
package com.weldetra.android.freeway.premium.iapclient

import com.weldetra.android.freeway.premium.BillingClientWrapper
import com.weldetra.android.freeway.premium.model.IapProduct
import rx.Single
import rx.SingleSubscriber

/**
 * Queries product details from Google Play ([kind] 0) or queues a product query on the Samsung store ([kind] 1).
 */
class ProductQueryOnSubscribe: Single.OnSubscribe<List<IapProduct>> {

  /**
   * Set to 0 by the Google constructor and 1 by the Samsung one; first and second hold different
   * types for each kind, and call casts them according to kind.
   */
  private val kind: Int
  private val productArg: String
  private val first: Any
  private val second: Any

  constructor(googleIapClient: GoogleIapClient, productIds: List<String>, type: String) {
    kind = 0
    first = googleIapClient
    second = productIds
    productArg = type
  }

  /**
   * Here the product ids arrive as one String in productArg, and type is stored in first, the
   * reverse of the Google layout.
   */
  constructor(productIds: String, type: String, samsungIapClient: SamsungIapClient) {
    kind = 1
    productArg = productIds
    first = type
    second = samsungIapClient
  }

  override fun call(singleSubscriber: SingleSubscriber<in List<IapProduct>>) {
  when(kind){
  0 -> {
      val googleIapClient = first as GoogleIapClient
      val productIds = second as List<String>
      BillingClientWrapper.querySkuDetailsAsync(
        googleIapClient.billingWrapper,
        productIds,
        productArg,
        QueryProductsCallback(singleSubscriber) as Function3<Any?, Any?, Any?, Unit>
      )
    }
  else -> {
      val samsungIapClient = second as SamsungIapClient
      val productType = first as String
      samsungIapClient.pendingTasks.add(
        SamsungIapClient.QueryTask(
          SamsungIapClient.QueryTask.Type.PRODUCT,
          productArg,
          productType,
          singleSubscriber as SingleSubscriber<Any>
        )
      )
      // Adding the task alone starts no work; this call lets the queue begin the next pending
      // query.
      samsungIapClient.processNextTask()
    }
  }
  }
}
