/*
 * Runs a purchase step as an RxJava Action1. When called, it asks BillingClientWrapper for SKU
 * details of the stored ids and type, using the client's billing wrapper. The results go to a
 * PurchaseResultCallback built from the stored activity, product, listener and account id. The
 * incoming response code is ignored.
 */
package com.weldetra.android.freeway.premium.iapclient

import android.app.Activity
import com.weldetra.android.freeway.premium.BillingClientWrapper
import com.weldetra.android.freeway.premium.model.IapProduct
import rx.functions.Action1

class PurchaseFlowAction(
  private val client: GoogleIapClient,
  private val productIds: List<String>,
  private val productType: String,
  private val activity: Activity,
  private val product: IapProduct,
  private val listener: IapClientResponseListener,
  private val accountId: String?,
) : Action1<Int> {
  override fun call(responseCode: Int?) {
    BillingClientWrapper.querySkuDetailsAsync(
      client.billingWrapper,
      productIds,
      productType,
      PurchaseResultCallback(
        activity,
        client,
        product,
        listener,
        accountId
      ) as Function3<Any?, Any?, Any?, Unit>
    )
  }

}
