/*
 * Adapts the Nativo native video view to the notification video layout. It mirrors the insight
 * video class: clicks go to the premium helper, player errors are only logged, and the setup hooks
 * do nothing, so setup is left to the base class.
 */
package com.weldetra.android.kaylee.ui.ads

import android.app.Activity

import com.weldetra.android.ads.nativo.views.NtvNativeVideo
import com.weldetra.android.nurture.R
import com.google.ads.interactivemedia.v3.internal.AppHelpers
import com.google.android.exoplayer2.ExoPlaybackException

import timber.log.Timber

class NurtureNotificationNtvNativeVideo : NtvNativeVideo() {

  override fun openAdLink(activity: Activity?, path: String?, scheme: String?) {
    // Same call as every other notification ad view, so video and static ad clicks end up in the
    // same place.
    AppHelpers.startPremiumHomeFromAd(scheme, ":", path, activity, "adfree")
  }

  override fun getDateViewId() = R.id.ad_advertiser

  override fun getMainImageViewId() = R.id.articleImage

  override fun getProgressBarId() = R.layout.notification_ntv_ads_video

  /**
   * Body and author image return -1 rather than an id from R.
   */
  override fun getBodyViewId(): Int = -1

  override fun getAdBadgeLabelViewId() = R.id.ad_sponsored

  override fun getAuthorLabelViewId() = R.id.ad_preview

  override fun getAdsMoreViewId() = R.id.ads_more

  override fun getTitleViewId() = R.id.ad_headline

  override fun getAuthorImageViewId() = -1

  override fun onPlayerError(error: ExoPlaybackException?) {
    // Logs the playback error with Timber at error level only; the view is not hidden and playback
    // is not retried.
    Timber.e(error)
  }

  // no action, but must be overridden
  override fun setupRestartButton() {}
  override fun setupVideoTexture() {}
  override fun setupPlayButton() {}
  override fun setupAdBadgeLabel() {}
  override fun prepareViews() {}

  companion object
}
