/*
 * Starts loading products with an empty argument on creation, sending failures to
 * exceptionHandler.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import android.app.Application
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class PremiumPriceButtonViewModel(app: Application) : PremiumPriceButtonBaseViewModel(app) {

  init {
    viewModelScope.launch(exceptionHandler) {
      loadProducts("")
    }
  }
}
