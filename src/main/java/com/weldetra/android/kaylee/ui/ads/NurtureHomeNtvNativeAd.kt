/*
 * Binds a native home-feed ad to its layout by returning a resource id for each part. The layout
 * resource itself is returned through getIconViewId, and the date and author-image getters return
 * -1. openAdLink sends the user to the ad-free premium feature page.
 */
package com.weldetra.android.kaylee.ui.ads

import android.app.Activity
import com.weldetra.android.ads.nativo.views.NtvNativeAdView
import com.weldetra.android.freeway.premium.`Constants$FeatureTag`
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.nurture.R

/**
 *  Ads LayoutResource
 */
class NurtureHomeNtvNativeAd : NtvNativeAdView() {
  override fun getAdsMoreViewId(): Int = R.id.ads_more
  override fun getTitleViewId(): Int = R.id.ad_headline
  override fun getAdBadgeLabelViewId(): Int = R.id.ad_sponsored
  override fun getIconViewId(): Int = R.layout.ads_home_nativo
  override fun getMainImageViewId(): Int = R.id.ad_media
  override fun getBodyViewId(): Int = R.id.ad_advertiser
  override fun getAuthorLabelViewId(): Int = R.id.ad_preview
  override fun getDateViewId(): Int = -1
  override fun getAuthorImageViewId(): Int = -1
  val adChoicesViewId = -1

  /**
   * The tag is source and unit id joined by a colon, e.g. home and u3 give home:u3. A null
   * argument appears as the text null.
   */
  override fun openAdLink(activity: Activity?, adUnitId: String?, source: String?) {
    NativeNavigatorUtil.openPremiumHashtag(
      activity,
      `Constants$FeatureTag`.AD_FREE.value,
      "$source:$adUnitId"
    )
  }

  override fun prepareViews() {
  }

  companion object
}
