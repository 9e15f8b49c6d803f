/*
 * Defines the contract for a store billing client. Purchases, consumption and acknowledgement
 * report their results through an IapClientResponseListener callback, while purchase queries
 * return an RxJava Single. The companion object holds shared constants for an unknown result code
 * and an unknown error message.
 */
package com.weldetra.android.freeway.premium.iapclient

import android.app.Activity
import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase
import rx.Single

interface IapClient {
  fun purchaseProduct(
    product: IapProduct,
    accountId: String?,
    activity: Activity,
    listener: IapClientResponseListener,
  )
  fun queryPurchases(productType: String): Single<List<IapPurchase>>
  fun consumeProducts(
    purchases: List<IapPurchase>,
    listener: IapClientResponseListener,
  )
  fun acknowledgeProducts(
    purchases: List<IapPurchase>,
    listener: IapClientResponseListener,
  )

  companion object {
    const val UNKNOWN_CODE = -1
    const val UNKNOWN_ERROR_MESSAGE = "unknown error"
  }
}
