package com.weldetra.android.kaylee.ui.ads

import android.content.Context
import com.weldetra.android.ads.nativo.views.NtvNativeAdView
import com.weldetra.android.freeway.premium.`Constants$FeatureTag`
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.nurture.R

class NurtureArticleNtvNativeAd : NtvNativeAdView() {
  override val clickViewId = R.id.ads_more
  override val titleViewId = R.id.ad_headline

  override val ctaViewId = R.id.ad_sponsored
  override val layoutId = R.layout.ads_home_article_nativo
  /**
   * Resource ids are never negative, so -1 binds no date, thumbnail or AdChoices view.
   */
  override val dateViewId = -1
  override val thumbnailViewId = -1
  override val adChoicesViewId = -1

  override val authorLabelViewId = R.id.ad_preview
  override val iconViewId = R.id.ad_media
  override val bodyViewId = R.id.ad_advertiser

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

  companion object
}
