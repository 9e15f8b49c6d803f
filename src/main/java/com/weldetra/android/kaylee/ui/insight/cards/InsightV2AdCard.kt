/*
 * Configures the insights-screen ad card on top of DFPAdsCardWithViewStub. It supplies the
 * ads_dfp_insight layout, the INSIGHTS ad unit and the "insights" page source, and insets the
 * content once it is inflated. It also keeps titles to one line and uses no action animation, with
 * both choices final for subclasses.
 */
package com.weldetra.android.kaylee.ui.insight.cards

import android.content.Context
import android.util.AttributeSet
import com.weldetra.android.freeway.rn.ads.AdsActionAnimationController
import com.weldetra.android.kaylee.ui.ads.NurtureNativoAdsManager
import com.weldetra.android.kaylee.ui.newhome.DFPAdsCardWithViewStub
import com.weldetra.android.nurture.R
import com.weldetra.android.prima.utils.PixelUtils

open class InsightV2AdCard(context: Context, attrs: AttributeSet?) :
    DFPAdsCardWithViewStub(context, attrs) {

  override fun getLayout(): Int {
    return R.layout.ads_dfp_insight
  }

  override val nativoAdType: NurtureNativoAdsManager.AdUnit?
    get() = NurtureNativoAdsManager.AdUnit.INSIGHTS

  override val pageSource: String
    get() = "insights"

  override fun onInflated() {
    // Left, top and right get a 12dp inset; the bottom stays 0.
    val padding = PixelUtils.dipToPixels(resources, 12).toInt()
    setPadding(padding, padding, padding, 0)
  }

  final override fun hasTwoLineTitle(): Boolean {
    return false
  }

  final override fun createActionAnimationController(index: Int): AdsActionAnimationController? {
    return null
  }
}
