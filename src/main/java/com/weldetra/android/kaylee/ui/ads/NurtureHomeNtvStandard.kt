package com.weldetra.android.kaylee.ui.ads

import android.content.Context
import com.weldetra.android.ads.nativo.views.NtvStandardDisplay
import com.weldetra.android.freeway.premium.`Constants$FeatureTag`
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.nurture.R
import timber.log.Timber

/**
 *  Ads LayoutResource
 */
class NurtureHomeNtvStandard : NtvStandardDisplay() {
  override val clickViewId = R.id.buttonMore
  override val layoutId = R.layout.ads_nativo_banner
  override val webViewContainerViewId
    get() = R.id.webViewContainer
  override val bannerContainerViewId
    get() = R.id.bannerContainer

  /**
   * Tags the premium page with "source:adUnitId", e.g. source "feed" and unit "123" give
   * "feed:123".
   */
  override fun openAdFreePage(context: Context, adUnitId: String, source: String) {
    NativeNavigatorUtil.openPremiumHashtag(
      context,
      `Constants$FeatureTag`.AD_FREE.value,
      "$source:$adUnitId"
    )
  }

  /**
   * Page errors are only logged; nothing here hides or reloads the ad.
   */
  override fun onWebViewPageError(error: String?) {
    Timber.e("natvio content webview page error: $error")
  }

  override fun onWebViewPageFinished() {
    Timber.v("nativo content webView page finished")
  }
}
