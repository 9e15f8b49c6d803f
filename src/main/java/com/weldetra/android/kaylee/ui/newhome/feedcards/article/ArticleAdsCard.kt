/*
 * Adapts DFPAdsCardWithViewStub to the home articles slot. It supplies the layout, the ad unit,
 * the page source label and a two-line title. It builds an action animation controller for each ad
 * index that has an action container. fillBannerAd returns false without touching the view.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards.article

import android.content.Context
import androidx.core.content.ContextCompat
import com.weldetra.android.freeway.rn.ads.AdsActionAnimationController
import com.weldetra.android.kaylee.ui.ads.NurtureNativoAdsManager
import com.weldetra.android.kaylee.ui.newhome.DFPAdsCardWithViewStub
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.nurture.R
import com.google.android.gms.ads.admanager.AdManagerAdView

class ArticleAdsCard(context: Context) : DFPAdsCardWithViewStub(context, null) {

  override val nativoAdType: NurtureNativoAdsManager.AdUnit
    get() = NurtureNativoAdsManager.AdUnit.HOME_ARTICLES

  override fun getLayout(): Int {
    return R.layout.ads_dfp_home_article
  }

  override val pageSource: String
    get() = "home articles"

  override fun fillBannerAd(publisherAdView: AdManagerAdView, adUnitId: String, uuid: String): Boolean {
    return false
  }

  override fun hasTwoLineTitle(): Boolean {
    return true
  }

  override fun createActionAnimationController(index: Int): AdsActionAnimationController? {
    val actionContainer = getActionContainer(index)
    // No container for this index means no controller, so the caller gets null.
    return if (actionContainer == null) {
      null
    } else {
      // The arguments are the screen height less 64 dp, then 56 dp, white and the accent color.
      // For example, a 2400 px tall screen with dpToPx(64) = 192 gives 2208.
      AdsActionAnimationController(
          actionContainer,
          (resources.displayMetrics.heightPixels - PixelUtil.dpToPx(64, context)).toInt(),
          PixelUtil.dpToPx(56, context).toInt(),
          ContextCompat.getColor(context, android.R.color.white),
          ContextCompat.getColor(context, R.color.colorAccent)
      )
    }
    }

}
