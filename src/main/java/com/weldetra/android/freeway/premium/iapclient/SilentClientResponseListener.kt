/*
 * Provides an IapClientResponseListener whose purchase, consume and acknowledge callbacks all
 * ignore their results. The class is open, but the three callbacks are final, so subclasses cannot
 * make them report anything.
 */
package com.weldetra.android.freeway.premium.iapclient

import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase

open class SilentClientResponseListener : IapClientResponseListener {
  final override fun onPurchased(
    isSuccess: Boolean,
    msg: String,
    responseCode: Int,
    purchase: IapPurchase?,
    product: IapProduct,
  ) {
    // do nothing
  }

  final override fun onConsumed(
    isSuccess: Boolean,
    msg: String,
    purchases: List<IapPurchase>,
    consumedPurchases: List<IapPurchase>,
  ) {
    // do nothing
  }

  final override fun onAcknowledged(
    isSuccess: Boolean,
    message: String?,
    purchases: List<IapPurchase>,
    acknowledgedPurchases: List<IapPurchase>,
  ) {
    // do nothing
  }
}
