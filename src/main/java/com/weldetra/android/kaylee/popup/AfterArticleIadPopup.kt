/*
 * Decides whether to show an interstitial ad after an article and shows it through a dialog
 * fragment. canPopup consumes a one-shot preference flag and checks the base rules, the install
 * age and a once-per-day limit. It then caches an InterstitialAd built from an already loaded ad.
 * show uses that cached value and clears it, so canPopup must run before show.
 */
package com.weldetra.android.kaylee.popup

import com.weldetra.android.freeway.rn.ads.InterstitialAdFragment
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.ui.ads.InterstitialAd
import com.weldetra.android.kaylee.ui.ads.State
import com.weldetra.android.trion.data.SimpleDate
import timber.log.Timber

class AfterArticleIadPopup : Popup {
    var interstitialAd: InterstitialAd? = null
    override val priority: Int = 8
    override val name: String
        get() = "after_article_iads_popup"

    override suspend fun canPopup(popupContext: PopupContext): Boolean {
        val appPrefs = AppPrefs(popupContext.context)

        Timber.d("get pop iad after article: " + appPrefs.getBoolean2("pop_iad_after_article", false))
        val needPop = appPrefs.getBoolean2("pop_iad_after_article", false)
        // The flag is reset before any other check, so a request that fails the later checks is
        // dropped rather than retried.
        appPrefs.setPopIadAfterArticle(false)

        val superCanPop = super.canPopup(popupContext)
        val lastPopDate = SimpleDate.parse(appPrefs.getString2("pop_iad_after_article_date", ""))

        Timber.d("after_article_iads_popup: super can pop $superCanPop; need pop $needPop; last pop date $lastPopDate")
        if (super.canPopup(popupContext) && !isInstalledWithinWeek(popupContext) && needPop) {
            // At most one display per day, because the date is written only in show after the
            // dialog is opened.
            if (lastPopDate == SimpleDate.now()) {
                return false
            }

            // A previously cached ad is reused without checking its validity again.
            if (interstitialAd == null) {
                val dfpAdsManager = popupContext.dfpAdsManager
                var ad: InterstitialAd? = null
                val adRequestConfig = dfpAdsManager.adStateData.value?.adRequestConfig
                if (adRequestConfig != null) {
                    val loadedAds = dfpAdsManager.getValidAds(adRequestConfig.refreshInterval, adRequestConfig.uuid, adRequestConfig.adUnitId)
                    if (loadedAds != null) {
                        // Storing the valid ads under the config uuid is what lets show find them.
                        dfpAdsManager.loadedAds[adRequestConfig.uuid] = loadedAds
                        ad = InterstitialAd(State.AD_LOADED_SUCCESS, null, adRequestConfig)
                    }
                }
                interstitialAd = ad
            }
            val haveIad = interstitialAd != null

            Timber.d("after_article_iads_popup: fetch iad " + haveIad)

            if (haveIad) {
                return true
            }
        }

        return false
    }

    override fun shouldShow() = true

    override fun show(popupContext: PopupContext) {
        recordLastPop(popupContext)

        Timber.d("doShow " + interstitialAd)
        val ad = interstitialAd ?: return
        // The dialog opens only if the entry stored under the config's uuid holds a banner or
        // native ad; otherwise nothing is shown and no date is written.
        if (ad.adRequestConfig?.let { popupContext.dfpAdsManager.loadedAds[it.uuid] }?.let { it.bannerAd != null || it.nativeAd != null } == true) {
            Timber.d("doShow")
            showDialogFragment(popupContext,
                "interstitial ad",
                InterstitialAdFragment::class.java.name)
            AppPrefs(popupContext.context).putString("pop_iad_after_article_date",
                SimpleDate.now().toString())
        }
        // Cleared on every path past the null check, so each cached ad is used at most once.
        interstitialAd = null
    }
}
