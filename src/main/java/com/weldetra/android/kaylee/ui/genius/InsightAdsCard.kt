/*
 * Ad card for the insights list. It gives the DFPAdsCardWithViewStub base its layout, the INSIGHTS
 * ad unit and the "insights" page source, and it adds 10dp of bottom padding once the stub
 * inflates. It also builds an action animation controller for a given position from screen metrics
 * and two colours.
 */
package com.weldetra.android.kaylee.ui.genius

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.weldetra.android.freeway.rn.ads.AdsActionAnimationController
import com.weldetra.android.kaylee.ui.ads.NurtureNativoAdsManager
import com.weldetra.android.kaylee.ui.newhome.DFPAdsCardWithViewStub
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.nurture.R

@StabilityInferred(parameters = 0)
class InsightAdsCard(context: Context) : DFPAdsCardWithViewStub(context, null) {

  override fun onInflated() {
    setPadding(0, 0, 0, PixelUtil.dpToPx(10, context).toInt())
  }

  override fun getLayout(): Int {
    return R.layout.ads_dfp_insight
  }

  override val nativoAdType: NurtureNativoAdsManager.AdUnit
    get() = NurtureNativoAdsManager.AdUnit.INSIGHTS

  override val pageSource: String
    get() = "insights"

  override fun createActionAnimationController(position: Int): AdsActionAnimationController? {
    val bottom = getActionContainer(position) ?: return null
    // Returns null when there is no action container for the position. Otherwise the controller
    // gets the screen height minus 56dp and 56dp itself, both in pixels. For example, at a density
    // of 3 on a 2000px screen, 56dp is 168px and the first value is 1832.
    return AdsActionAnimationController(
      bottom,
      (resources.displayMetrics.heightPixels - PixelUtil.dpToPx(56, context)).toInt(),
      PixelUtil.dpToPx(56, context).toInt(),
      ContextCompat.getColor(context, android.R.color.white),
      ContextCompat.getColor(context, R.color.colorAccent)
    )
  }

  override fun hasTwoLineTitle(): Boolean {
    return false
  }
}
