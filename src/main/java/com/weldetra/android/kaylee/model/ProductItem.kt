/*
 * Mutable product card fields with non-null defaults: zero price and empty strings.
 */
package com.weldetra.android.kaylee.model

import com.weldetra.android.trion.data.UnStripable

class ProductItem : UnStripable() {
  var price: Float = 0f
  var mainImage: String = ""
  var headline: String = ""
  var targetUrl: String = ""
}
