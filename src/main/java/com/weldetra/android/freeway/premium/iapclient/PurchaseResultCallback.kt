/*
 * Receives the result of a product details lookup and either starts the purchase flow with the
 * first details found or reports a failed purchase. SkuDetails are used ahead of ProductDetails
 * when both maps have entries. launchPurchaseFlow stores the listener, account and product on the
 * client before launching.
 */
package com.weldetra.android.freeway.premium.iapclient

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails
import com.weldetra.android.freeway.premium.iapclient.GoogleIapClient.Companion.launchPurchaseFlow
import com.weldetra.android.freeway.premium.model.IapProduct

internal class PurchaseResultCallback(
  private val activity: Activity,
  private val client: GoogleIapClient,
  private val product: IapProduct,
  private val listener: IapClientResponseListener,
  private val accountId: String?
) : Function3<BillingResult, MutableMap<SkuDetails, *>?,
    MutableMap<ProductDetails, *>?, Unit> {

  override fun invoke(
    result: BillingResult,
    skuDetailsMap: MutableMap<SkuDetails, *>?,
    productDetailsMap: MutableMap<ProductDetails, *>?
  ) {
    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
      if (skuDetailsMap != null && skuDetailsMap.isNotEmpty()) {
        // keys.first() takes whichever details the map yields first, and the map values are
        // ignored.
        client.launchPurchaseFlow(listener, accountId, product, skuDetailsMap.keys.first(), activity)
      } else if (productDetailsMap != null && productDetailsMap.isNotEmpty()) {
        client.launchPurchaseFlow(
          listener, accountId, product,
          productDetailsMap.keys.first(), activity
        )
      } else {
        // Failures go to the client's current pendingListener, not the listener given here, so
        // nothing is notified if none has been set; an OK result with two empty maps is reported
        // as a failure carrying the OK code.
        client.pendingListener?.onPurchased(
          false, result.debugMessage, result.responseCode, null, product
        )
      }
    } else {
      client.pendingListener?.onPurchased(
        false, result.debugMessage, result.responseCode, null, product
      )
    }
  }

}
