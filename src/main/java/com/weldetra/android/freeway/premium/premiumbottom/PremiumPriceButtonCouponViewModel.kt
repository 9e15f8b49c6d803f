/*
 * Starts loading products for the given coupon id as soon as the view model is built, in
 * viewModelScope.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import android.app.Application
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class PremiumPriceButtonCouponViewModel(
  app: Application,
  couponId: String
) : PremiumPriceButtonBaseViewModel(app) {

  init {
    viewModelScope.launch(exceptionHandler) {
      loadProducts(couponId)
    }
  }
}
