/*
 * Builds the premium button view model, picking the coupon variant unless couponcode is empty.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

open class PremiumPriceButtonViewModelFactory(val application: Application) : ViewModelProvider.AndroidViewModelFactory (application) {
  val couponcode = "GLOWFT"

  @Suppress("UNCHECKED_CAST")
  final override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // Because couponcode is a non-empty constant, this returns the coupon view model whatever
    // modelClass is requested.
    return if(TextUtils.isEmpty(couponcode)) PremiumPriceButtonViewModel(application) as T else PremiumPriceButtonCouponViewModel(application, couponcode) as T
  }
}
