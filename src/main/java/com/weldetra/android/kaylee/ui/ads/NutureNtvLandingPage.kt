/*
 * Defines the landing page that NurtureNativoAdsManager registers with the Nativo SDK. It supplies
 * the landing page layout and view ids and sends ad links to PremiumManager. Its setup hooks are
 * left empty.
 */
package com.weldetra.android.kaylee.ui.ads

import android.app.Activity
import android.webkit.WebView

import com.weldetra.android.ads.nativo.views.NtvLandingPage
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.nurture.R

class NutureNtvLandingPage : NtvLandingPage() {

  override fun openAdLink(activity: Activity?, path: String?, scheme: String?) {
    // The activity must be non-null, because !! throws a NullPointerException otherwise. A null
    // scheme is passed on as an empty string.
    PremiumManager.navigateToPremium(activity!!, path, scheme.orEmpty())
  }

  override fun getLayoutId() = R.layout.ntv_landing_page

  override fun getWebViewId() = R.id.web_view

  /**
   * Returns the base class's web view unchanged.
   */
  override fun getWebView(): WebView = super.getWebView()

  override fun getAdsMoreViewId() = R.id.adsMore

  override fun getAuthorImageViewId() = R.id.authorImageView

  // no action, but must be overridden
  override fun setupTitleLabel() {}
  override fun setupAdsMoreView() {}
  override fun setupWebView() {}
  override fun setupAuthorImage() {}
}
