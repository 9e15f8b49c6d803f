/*
 * Builds the native ad view holder for a card whose ad views already sit in its layout, looking
 * them up once and reusing the result. obtainAdsViewHolder fills cachedViewHolder on its first
 * successful call and returns that same instance on later calls, whatever type is passed. If
 * adView is not a NativeAdView it returns null and leaves the cache empty, so the lookup is tried
 * again on the next call.
 */
package com.weldetra.android.kaylee.ui.newhome

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.weldetra.android.ads.DFPAdsViewImpl.AdsViewHolder
import com.weldetra.android.nurture.R
import com.google.android.gms.ads.nativead.NativeAdView

import timber.log.Timber

abstract class DFPAdsCardWithCachedViewHolder(
    context: Context,
    attributeSet: AttributeSet?
) : BaseDFPAdsCard(context, attributeSet) {

  /**
   * Stays null until a lookup finds a NativeAdView; setting it back to null makes the next call
   * look the views up again.
   */
  var cachedViewHolder: AdsViewHolder? = null

  final override fun obtainAdsViewHolder(
      type: Int
  ): AdsViewHolder? {
    Timber.d("${this.javaClass.name} DFPAdsCardWithCachedViewHolder prepare ad view holder")

    if (cachedViewHolder == null) {
      val adView = findCachedView<View>(R.id.adView)
      // A missing view, or one of another type, ends the call with null before anything is cached.
      val nativeAdView = if (adView is NativeAdView) adView else return null
      val bannerContainer = findCachedView<ViewGroup>(R.id.bannerContainer)
      val priceView = nativeAdView.findViewById<TextView>(R.id.sponsoredLabel)
      val iconView = nativeAdView.findViewById<ImageView>(R.id.imageViewAvatar)
      val headlineView = nativeAdView.findViewById<TextView>(R.id.adHeadline)
      val bodyView = nativeAdView.findViewById<TextView>(R.id.adDesc)
      val callToActionView = nativeAdView.findViewById<TextView>(R.id.textAction)
      val mediaView = nativeAdView.findViewById<com.google.android.gms.ads.nativead.MediaView>(
          R.id.adMedia
      )
      // container and closeButton are null when the layout has no bannerContainer.
      val container = bannerContainer?.findViewById<ViewGroup>(R.id.publisherAdViewContainer)
      val closeButton = bannerContainer?.findViewById<View>(R.id.buttonMore)
      val storeView = nativeAdView.findViewById<TextView>(R.id.adMore)

      cachedViewHolder = AdsViewHolder(
          nativeAdView,
          mediaView,
          headlineView,
          bodyView,
          callToActionView,
          iconView,
          priceView,
          storeView = storeView,
          closeButton = closeButton,
          container = container,
          placeholderView = bannerContainer
      )
    }

    // The assertion holds because the branch above either assigned the holder or returned.
    return cachedViewHolder!!
  }
}
