/*
 * Adapts the Nativo standard display, which uses a web view, to the insight layout. Clicks go to
 * the same premium helper call as the other ad views. Web page errors and page-finished callbacks
 * are only logged at debug level.
 */
package com.weldetra.android.kaylee.ui.ads

import android.app.Activity

import com.weldetra.android.ads.nativo.views.NtvStandardDisplay
import com.weldetra.android.nurture.R
import com.google.ads.interactivemedia.v3.internal.AppHelpers

import timber.log.Timber

class NurtureInsightNtvStandard : NtvStandardDisplay() {

  override fun openAdLink(activity: Activity?, path: String?, scheme: String?) {
    // Same arguments as the other ad views: scheme, ":", path, activity, "adfree".
    AppHelpers.startPremiumHomeFromAd(scheme, ":", path, activity, "adfree")
  }

  override fun getCloseButtonId() = R.layout.insight_ntv_standard_display

  override fun getBannerLayoutId() = R.id.buttonMore

  override fun getWebViewId() = R.id.webViewContainer

  // no action, but must be overridden
  override fun setupViews() = Unit

  override fun onPageError(error: String?) {
    // Debug-level log only, with the error text; nothing else reacts to the page error.
    Timber.d("natvio content webview page error: $error")
  }

  override fun onPageFinished() {
    Timber.d("nativo content webView page finished")
  }
}
