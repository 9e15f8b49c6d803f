package com.weldetra.android.kaylee.ui.ads

import android.content.Context
import com.weldetra.android.ads.nativo.views.NtvNativeVideo
import com.weldetra.android.freeway.premium.`Constants$FeatureTag`
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.nurture.R

class NurtureArticleNtvNativeVideo : NtvNativeVideo() {

  override val clickViewId = R.id.ads_more
  override val titleViewId = R.id.ad_headline

  override val ctaViewId = R.id.ad_sponsored
  override val layoutId = R.layout.ads_home_article_video_nativo

  /**
   * -1 can never match a resource id, so no AdChoices, date or thumbnail view is bound.
   */
  override val adChoicesViewId = -1
  override val dateViewId = -1
  override val thumbnailViewId = -1

  /**
   * The cover slot is the play button, and the pause slot below is bound to the restart button.
   */
  override val videoCoverViewId = R.id.playButton
  override val videoTextureViewId = R.id.videoTexture
  override val iconViewId = R.id.articleImage
  override val progressBarViewId = R.id.videoProgressBar

  override val authorLabelViewId = R.id.ad_preview
  override val bodyViewId = R.id.ad_advertiser
  override val pauseButtonViewId = R.id.restartButton

  /**
   * Uses the same tag as the native ad, "source:adUnitId", e.g. "feed:123" for source "feed" and
   * unit "123".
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
