/*
 * Binds a native video ad in an article to its layout by returning resource ids. The layout
 * resource is returned through getProgressBarId, and the date and author-image getters return -1.
 * The cover, texture, progress bar and restart button ids are plain properties, not overrides.
 * openAdLink sends the user to the ad-free premium feature page.
 */
package com.weldetra.android.kaylee.ui.ads

import android.app.Activity
import com.weldetra.android.ads.nativo.views.NtvNativeVideo
import com.weldetra.android.freeway.premium.`Constants$FeatureTag`
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.nurture.R

class NurtureArticleNtvNativeVideo : NtvNativeVideo() {

  override fun getAdsMoreViewId(): Int = R.id.ads_more
  override fun getTitleViewId(): Int = R.id.ad_headline

  override fun getAdBadgeLabelViewId(): Int = R.id.ad_sponsored
  override fun getProgressBarId(): Int = R.layout.ads_home_article_video_nativo

  val adChoicesViewId = -1
  override fun getDateViewId(): Int = -1
  override fun getAuthorImageViewId(): Int = -1

  val videoCoverViewId = R.id.playButton
  val videoTextureViewId = R.id.videoTexture
  override fun getMainImageViewId(): Int = R.id.articleImage
  val progressBarViewId = R.id.videoProgressBar

  override fun getAuthorLabelViewId(): Int = R.id.ad_preview
  override fun getBodyViewId(): Int = R.id.ad_advertiser
  val pauseButtonViewId = R.id.restartButton

  /**
   * The tag is source and unit id joined by a colon, e.g. article and v2 give article:v2. A null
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

  /**
   * This hook and the texture, play button and restart button hooks below are all overridden to do
   * nothing.
   */
  override fun setupAdBadgeLabel() {
  }

  override fun setupVideoTexture() {
  }

  override fun setupPlayButton() {
  }

  override fun setupRestartButton() {
  }

  companion object
}
