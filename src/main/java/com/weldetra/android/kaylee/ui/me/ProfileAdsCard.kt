/*
 * Profile-page variant of the cached DFP ad card. It supplies its own layout, a plain view holder
 * and a page-source label, and it opts out of banner filling, two-line titles and Nativo ads. Its
 * only real behavior is building an animation controller for the layout's action container, which
 * moves from white to the accent color.
 */
package com.weldetra.android.kaylee.ui.me

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.weldetra.android.freeway.rn.ads.AdsActionAnimationController
import com.weldetra.android.kaylee.ui.ads.NurtureNativoAdsManager
import com.weldetra.android.kaylee.ui.newhome.BaseDFPAdsViewHolder
import com.weldetra.android.kaylee.ui.newhome.DFPAdsCardWithCachedViewHolder
import com.weldetra.android.kaylee.ui.newhome.feedcards.BaseFeedCard
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.nurture.R
import com.google.android.gms.ads.admanager.AdManagerAdView

class ProfileAdsCard(context: Context, attrs: AttributeSet?) :
    DFPAdsCardWithCachedViewHolder(context, attrs) {

  override fun createViewHolder(): BaseFeedCard.BaseHomeFeedViewHolder = BaseDFPAdsViewHolder(this)

  override fun getLayout(): Int {
    return R.layout.ads_dfp_profile
  }

  override val pageSource: String get() {
    return "profile card"
  }

  override fun fillBannerAd(
      publisherAdView: AdManagerAdView,
      adUnitId: String,
      uuid: String
  ): Boolean {
    // Always reports that no banner was filled and leaves publisherAdView untouched.
    return false
  }

  override fun hasTwoLineTitle(): Boolean {
    return false
  }

  /**
   * Null means no Nativo ad unit is requested for this card.
   */
  override val nativoAdType: NurtureNativoAdsManager.AdUnit? get() {
    return null
  }

  override fun createActionAnimationController(position: Int): AdsActionAnimationController? {
    // No controller is made if the cached layout has no action container.
    val actionContainer = findCachedView<View>(R.id.adsActionContainer) ?: return null
    // Screen height minus 64dp; on a 2000px-tall screen at density 3 this is 2000 − 192 = 1808
    // pixels.
    val margin = resources.displayMetrics.heightPixels - PixelUtil.dpToPx(64, context)
    val width = PixelUtil.dpToPx(56, context).toInt()
    val from = ContextCompat.getColor(context, android.R.color.white)
    val to = ContextCompat.getColor(context, R.color.colorAccent)
    return AdsActionAnimationController(
        actionContainer, margin.toInt(),
        width, from, to
    )
  }
}
