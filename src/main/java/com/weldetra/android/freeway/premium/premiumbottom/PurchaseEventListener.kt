/*
 * Callbacks for purchase outcomes: a success with purchase and product, an error code and message,
 * a cancel, and coupon validity.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase

interface PurchaseEventListener {

  fun onPurchaseSuccess(purchase: IapPurchase, product: IapProduct)

  fun onError(errorCode: Int, message: String)

  fun onCancel()

  fun onCouponApplied(coupon: String, valid: Boolean)
}
