/*
 * Ad card for the forecast page; it reports "forecast" as its page source and, once inflated, pads
 * 12dp left and top and 4dp right.
 */
package com.weldetra.android.kaylee.ui.insight.cards

import android.content.Context
import android.util.AttributeSet
import com.weldetra.android.prima.utils.PixelUtils

class ForecastV2AdCard(
  context: Context,
  attributeSet: AttributeSet?
) : InsightV2AdCard(context, attributeSet) {
  override val pageSource: String
    get() = "forecast"

  override fun onInflated() {
    val dp12 = PixelUtils.dipToPixels(resources, 12).toInt()
    val dp4 = PixelUtils.dipToPixels(resources, 4).toInt()
    setPadding(dp12, dp12, dp4, 0)
  }
}
