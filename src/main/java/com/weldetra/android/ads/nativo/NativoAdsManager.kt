/*
 * Registers ad views of the three supported types with the SDK manager and keeps the latest view
 * of each type in a map. Each register method first hands the view to the SDK manager singleton,
 * then records it locally. The companion object shows the ad options popup for a placement, which
 * is separate from the registration flow.
 */
package com.weldetra.android.ads.nativo

import android.app.Activity
import android.view.View
import android.widget.PopupMenu

import com.weldetra.android.ads.nativo.views.GlowNtvBaseInterface
import com.weldetra.android.ads.nativo.views.NtvLandingPage
import com.weldetra.android.ads.nativo.views.NtvNativeAdView
import com.weldetra.android.ads.nativo.views.NtvNativeVideo
import com.weldetra.android.ads.nativo.views.NtvStandardDisplay
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.nurture.R
import com.weldetra.log.Blaster

import ads.popup.AdMenuItemClickListener

import net.sydalor.sdk.NativoSDK
import net.sydalor.sdk.ntvadtype.NtvBaseInterface
import net.sydalor.sdk.ntvconstant.NativoAdType
import net.sydalor.sdk.ntvmanager.NtvManagerImpl

class NativoAdsManager(application: NurtureApplication) {

  /**
   * Keyed by ad type; each register call overwrites the entry for its type, so only the most
   * recently registered view per type is kept.
   */
  val adViewsByType: HashMap<NativoAdType, NtvBaseInterface> = HashMap()
  var landingPage: NtvLandingPage? = null
  val adTypes = arrayOf(
      NativoAdType.AD_TYPE_VIDEO,
      NativoAdType.AD_TYPE_NATIVE,
      NativoAdType.AD_TYPE_STANDARD_DISPLAY,
      NativoAdType.AD_TYPE_NONE)
  var pageSource = ""
  private val loggingData: Map<String, String> by lazy {
    mapOf(
        "page_source" to pageSource,
        "placement_id" to "",
        "channel" to "nativo",
    )
  }

  fun registerNativeAd(adView: NtvNativeAdView) {
    // Only the SDK call is inside the lock on the NativoSDK class object; the map write below runs
    // outside it.
    synchronized(NativoSDK::class.java) {
      (NtvManagerImpl.getInstance() as NtvManagerImpl).registerNativeAd(adView)
    }
    adViewsByType[NativoAdType.AD_TYPE_NATIVE] = adView
  }

  fun registerStandardDisplay(standardDisplay: NtvStandardDisplay) {
    synchronized(NativoSDK::class.java) {
      (NtvManagerImpl.getInstance() as NtvManagerImpl).registerStandardDisplayAd(standardDisplay)
    }
    adViewsByType[NativoAdType.AD_TYPE_STANDARD_DISPLAY] = standardDisplay
  }

  fun registerNativeVideo(nativeVideo: NtvNativeVideo) {
    synchronized(NativoSDK::class.java) {
      (NtvManagerImpl.getInstance() as NtvManagerImpl).registerVideoAd(nativeVideo)
    }
    adViewsByType[NativoAdType.AD_TYPE_VIDEO] = nativeVideo
  }

  companion object {

    /**
     * Logs the menu tap, inflates the ads action menu into a popup anchored at v, and wires a
     * click listener that receives the popup itself.
     */
    fun showAdOptionsMenu(
        activity: Activity,
        v: View,
        adUnitID: String,
        entry: String?,
        premiumManager: GlowNtvBaseInterface
    ) {
      // Logged before the popup opens, so a tap counts even when no menu item is chosen
      // afterwards.
      Blaster.logWithParam("button_click_external_ads_menu", "placement_id", adUnitID)
      PopupMenu(activity, v).apply {
        menuInflater.inflate(R.menu.ads_action_menu, menu)
        // A null entry is passed on as an empty string.
        val clickListener = AdMenuItemClickListener(
            adUnitID,
            premiumManager,
            activity,
            entry.orEmpty(),
            this
        )
        setOnMenuItemClickListener(clickListener)
        show()
      }
    }
  }
}
