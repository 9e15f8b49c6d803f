/*
 * Configures a standard display ad for the home feed. The banner layout resource is returned from
 * getCloseButtonId, getBannerLayoutId returns the buttonMore id, and the web view sits in
 * webViewContainer. openAdLink opens the ad-free premium page with a source:unitId tag. Web view
 * page errors and completions are only logged.
 */
package com.weldetra.android.kaylee.ui.ads

import android.app.Activity
import com.weldetra.android.ads.nativo.views.NtvStandardDisplay
import com.weldetra.android.freeway.premium.`Constants$FeatureTag`
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.nurture.R
import timber.log.Timber

/**
 *  Ads LayoutResource
 */
class NurtureHomeNtvStandard : NtvStandardDisplay() {
  val clickViewId = R.id.buttonMore
  override fun getCloseButtonId(): Int = R.layout.ads_nativo_banner
  override fun getBannerLayoutId(): Int = clickViewId
  override fun getWebViewId(): Int = R.id.webViewContainer
  /**
   * Unlike the other ids here, this one is a computed getter that resolves R.id.bannerContainer on
   * each read.
   */
  val bannerContainerViewId
    get() = R.id.bannerContainer

  override fun openAdLink(activity: Activity?, adUnitId: String?, source: String?) {
    NativeNavigatorUtil.openPremiumHashtag(
      activity,
      `Constants$FeatureTag`.AD_FREE.value,
      "$source:$adUnitId"
    )
  }

  override fun onPageError(error: String?) {
    Timber.e("natvio content webview page error: $error")
  }

  override fun onPageFinished() {
    Timber.v("nativo content webView page finished")
  }
}
