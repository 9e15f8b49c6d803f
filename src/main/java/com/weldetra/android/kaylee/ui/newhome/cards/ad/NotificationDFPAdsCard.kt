/*
 * DFP ad card for notifications. It gives DFPAdsCardWithViewStub the notification layout, the
 * NOTIFICATION Nativo unit and a "notifications" page source. It also asks for a two-line title
 * and builds an animation controller for each action position.
 */
package com.weldetra.android.kaylee.ui.newhome.cards.ad

import android.content.Context
import androidx.core.content.ContextCompat
import com.weldetra.android.freeway.rn.ads.AdsActionAnimationController
import com.weldetra.android.kaylee.ui.ads.NurtureNativoAdsManager
import com.weldetra.android.kaylee.ui.newhome.DFPAdsCardWithViewStub
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.nurture.R

class NotificationDFPAdsCard(context: Context) : DFPAdsCardWithViewStub(context, null) {
  override fun getLayout(): Int = R.layout.ads_dfp_notification

  override val nativoAdType: NurtureNativoAdsManager.AdUnit
    get() = NurtureNativoAdsManager.AdUnit.NOTIFICATION

  override fun createActionAnimationController(position: Int): AdsActionAnimationController? {
    // No action container at this position means no controller.
    val theActionContainer = getActionContainer(position) ?: return null
    // Passes screen height minus 64dp and 56dp, both in pixels: a 1920 px screen at density 3
    // gives 1728 and 168, plus white and accent colors.
    return AdsActionAnimationController(theActionContainer, (resources.displayMetrics.heightPixels -
        PixelUtil.dpToPx(64, context)).toInt(),
        PixelUtil.dpToPx(56, context).toInt(),
        ContextCompat.getColor(context, android.R.color.white),
        ContextCompat.getColor(context, R.color.colorAccent))
  }

  override val pageSource: String
    get() = "notifications"

  override fun hasTwoLineTitle() = true
}
