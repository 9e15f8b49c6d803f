/*
 * File-private function object that maps each IapPurchase to its token string.
 */
package com.weldetra.android.freeway.premium.iapclient

import com.weldetra.android.freeway.premium.model.IapPurchase

private object PurchaseTokenSelector : Function1<IapPurchase, String> {

  override fun invoke(purchase: IapPurchase): String {
    return purchase.token
  }
}
