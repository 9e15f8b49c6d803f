/*
 * Adapts the Nativo native ad view to the insight ad layout. The getters hand the base class ids
 * from R, and ad clicks go to AppHelpers.startPremiumHomeFromAd.
 */
package com.weldetra.android.kaylee.ui.ads

import android.app.Activity

import com.weldetra.android.ads.nativo.views.NtvNativeAdView
import com.weldetra.android.nurture.R
import com.google.ads.interactivemedia.v3.internal.AppHelpers

class NurtureInsightNtvNativeAd : NtvNativeAdView() {
  override fun getDateViewId() = R.id.ad_advertiser

  override fun getMainImageViewId() = R.id.ad_media

  override fun getIconViewId() = R.layout.insight_ntv_ads_view

  /**
   * Body and author image return -1 rather than an id from R, unlike the other getters.
   */
  override fun getBodyViewId(): Int = -1

  override fun getAuthorLabelViewId()  = R.id.ad_preview

  override fun getAdBadgeLabelViewId() = R.id.ad_sponsored

  override fun getAdsMoreViewId() = R.id.ads_more

  override fun getTitleViewId() = R.id.ad_headline

  override fun openAdLink(activity: Activity?, path: String?, scheme: String?) {
    // Passes scheme, the literal ":" and path, then the activity and the literal "adfree";
    // nullable values reach the helper unchecked.
    AppHelpers.startPremiumHomeFromAd(scheme, ":", path, activity, "adfree")
  }

  // no action, but must be overridden
  override fun prepareViews() {
  }

  override fun getAuthorImageViewId() = -1

  companion object
}
