package com.weldetra.android.kaylee.ui.ads

import android.content.Context
import com.weldetra.android.ads.nativo.views.NtvNativeVideo
import com.weldetra.android.freeway.premium.`Constants$FeatureTag`
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.nurture.R

class NurtureHomeNtvNativeVideo : NtvNativeVideo() {

  override val clickViewId = R.id.ads_more
  override val titleViewId = R.id.ad_headline

  override val ctaViewId = R.id.ad_sponsored
  override val layoutId = R.layout.ads_home_nativo_video
  /**
   * -1 can never match a resource id, so no date, thumbnail or AdChoices view is bound.
   */
  override val dateViewId = -1
  override val thumbnailViewId = -1
  override val adChoicesViewId = -1

  override val videoCoverViewId = R.id.playButton
  override val videoTextureViewId = R.id.videoTexture
  override val iconViewId = R.id.articleImage
  override val progressBarViewId = R.id.videoProgressBar
  override val bodyViewId = R.id.ad_advertiser

  override val authorLabelViewId = R.id.ad_preview
  /**
   * The pause slot is bound to the restart button, and the cover slot above to the play button.
   */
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
