/*
 * Configures the home-feed DFP ad card on top of DFPAdsCardWithViewStub by overriding its hooks.
 * It supplies the layout to inflate, the page source and Nativo ad unit for this placement, a
 * two-line title flag, and an animation controller for the ad's action area.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.weldetra.android.freeway.rn.ads.AdsActionAnimationController
import com.weldetra.android.kaylee.ui.ads.NurtureNativoAdsManager
import com.weldetra.android.kaylee.ui.newhome.DFPAdsCardWithViewStub
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.nurture.R

class DFPAdsCard @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : DFPAdsCardWithViewStub(context, attrs) {

  override fun getLayout(): Int = R.layout.ads_dfp_home

  override val pageSource: String
    get() = "home-feeds"

  override val nativoAdType: NurtureNativoAdsManager.AdUnit get() =
    NurtureNativoAdsManager.AdUnit.HOME_FEED

  /**
   * Returns null when getActionContainer has nothing for this stage. Otherwise it passes the
   * screen height in pixels minus dpToPx(64), then dpToPx(56), each truncated to Int, followed by
   * white and the accent color.
   */
  override fun createActionAnimationController(adStage: Int): AdsActionAnimationController? {
    val actionContainer = getActionContainer(adStage) ?: return null
    return AdsActionAnimationController(
      actionContainer, (resources.displayMetrics.heightPixels - PixelUtil.dpToPx(
        64, context
      )).toInt(),
      (PixelUtil.dpToPx(56, context)).toInt(),
      ContextCompat.getColor(context, android.R.color.white),
      ContextCompat.getColor(context, R.color.colorAccent)
    )
  }

  override fun hasTwoLineTitle(): Boolean = true
}// end of class
