/*
 * Shows an interstitial ad after a log when a valid cached ad exists and the app was not installed
 * within the past week. canPopup looks up a valid ad through DFPAdsManager and registers it in
 * loadedAds under the config uuid. It then keeps a wrapper in cachedAd. show reads cachedAd,
 * confirms that loadedAds still holds native or banner content for that uuid, and opens the ad
 * fragment. It clears cachedAd afterwards.
 */
package com.weldetra.android.kaylee.popup.afterlog

import com.weldetra.android.freeway.rn.ads.InterstitialAdFragment
import com.weldetra.android.kaylee.popup.Popup
import com.weldetra.android.kaylee.popup.PopupContext
import com.weldetra.android.kaylee.ui.ads.DFPAdsManager
import com.weldetra.android.kaylee.ui.ads.InterstitialAd
import com.weldetra.android.kaylee.ui.ads.State
import timber.log.Timber

class InterstitialAdPopup : Popup {
    /**
     * Shared between canPopup and show. Non-null means an ad was found, and show resets it to
     * null.
     */
    var cachedAd: InterstitialAd? = null

    override val name: String
        get() = "iads_after_log_popup"

    override val priority: Int
        get() =  0

    override suspend fun canPopup(popupContext: PopupContext): Boolean {
        if (!super.canPopup(popupContext)) {
            return false
        }

        if (isInstalledWithinWeek(popupContext)) {
            return false
        }

        // Once an ad is cached, later checks skip the lookup and return true until show clears it.
        if (cachedAd == null){
            val dfpManager: DFPAdsManager  = popupContext.dfpAdsManager
            val adUnitId = dfpManager.adStateData.value?.adRequestConfig
            val cache = adUnitId?.let { dfpManager.getValidAds(it.refreshInterval, it.uuid, it.adUnitId) }
            cache?.apply {
                // Writing the result under the config uuid lets show find it later through
                // loadedAds.
                dfpManager.loadedAds[adUnitId!!.uuid] = this
            }
            // The wrapper is set only when both the request config and a valid cached ad exist.
            // Otherwise it stays null and canPopup returns false.
            cachedAd = adUnitId?.let { adUnitId -> cache?.let { cache -> InterstitialAd(State.AD_LOADED_SUCCESS, null, adUnitId) } }
        }
        Timber.d("$name: shouldShow cache: $cachedAd")
        return cachedAd != null
    }

    override fun shouldShow(): Boolean {
        return true
    }

    override fun show(popupContext: PopupContext) {
        recordLastPop(popupContext)
        Timber.d("doShow $cachedAd")
        val ad = cachedAd ?: return
        // This is false when the config is null, no entry exists for its uuid, or the entry holds
        // neither nativeAd nor bannerAd. In that case nothing is shown.
        if (ad.adRequestConfig?.let { popupContext.dfpAdsManager.loadedAds[it.uuid] }?.let { it.nativeAd != null || it.bannerAd != null } == true) {
            Timber.d("doShow")
            showDialogFragment(popupContext, "interstitial ad",
                    InterstitialAdFragment::class.java.name)
        }
        // Cleared whether or not the fragment was shown, so the next canPopup repeats the lookup.
        cachedAd = null
    }
}
