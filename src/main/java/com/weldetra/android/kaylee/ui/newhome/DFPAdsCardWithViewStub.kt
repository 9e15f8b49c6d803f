/*
 * Chooses by type which of three stub-backed layouts shows the ad, and builds a fresh view holder
 * over it on each call. obtainAdsViewHolder hides all three roots, inflates the chosen stub on
 * first use, shows its root, then builds either a banner holder or a native holder from it.
 * getActionContainer looks into the image or video root found by the same cached lookup.
 */
package com.weldetra.android.kaylee.ui.newhome

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub

import com.weldetra.android.ads.DFPAdsViewImpl.AdsViewHolder
import com.weldetra.android.kaylee.ui.newhome.feedcards.BaseFeedCard
import com.weldetra.android.nurture.R
import com.google.android.gms.ads.nativead.NativeAdView

import timber.log.Timber

/**
 * Inflates the image, video or banner ad layout from its view stub when it is first needed.
 */
abstract class DFPAdsCardWithViewStub(context: Context, attributeSet: AttributeSet?) :
    BaseDFPAdsCard(context, attributeSet) {
  override fun createViewHolder(): BaseFeedCard.BaseHomeFeedViewHolder = BaseDFPAdsViewHolder(this)


  final override fun obtainAdsViewHolder(
      type: Int
  ): AdsViewHolder? {
    Timber.d("${this.javaClass.name} DFPAdsCardWithViewStub prepare ad view holder")

    // Hiding every root first means only the root picked for this call stays visible, even when
    // the type differs from the previous call.
    findCachedView<View>(R.id.rootImage)?.visibility = GONE
    findCachedView<View>(R.id.rootVideo)?.visibility = GONE
    findCachedView<View>(R.id.rootBanner)?.visibility = GONE
    // Type 0 maps to the image layout, 1 to video, and any other value, such as 2 or -1, to the
    // banner layout.
    val (viewId, stubId) = when (type) {
      0 -> {
        R.id.rootImage to R.id.stubImage
      }
      1 -> {
        R.id.rootVideo to R.id.stubVideo
      }
      else -> {
        R.id.rootBanner to R.id.stubBanner
      }
    }
    var root = findCachedView<View>(viewId)
    if (root == null) {
      // A ViewStub replaces itself in its parent once inflated, so this lookup finds it only
      // before the first inflate; later calls get the root from the lookup above.
      val stub: ViewStub? = findViewById(stubId)
      if (stub != null) {
        try {
          root = stub.inflate()
        } catch (e: Error) {
          Timber.d("@prepareViewHolder inflate error: $e")
        }
      }
    }
    if (root == null) {
      Timber.d("@fillAdPublisherView np root")
      return null
    }

    root.visibility = VISIBLE

    // A banner holder fills the close button, container and placeholder; a native holder the ad's
    // asset views, its label as the advertiser view and its menu button (as InterstitialAdFragment).
    val holder = if (type != 0 && type != 1) {
      AdsViewHolder(
          closeButton = root.findViewById(R.id.buttonMore),
          container = root.findViewById(R.id.publisherAdViewContainer),
          placeholderView = root
      )
    } else {
      // The native root may itself be the NativeAdView or may wrap one with id adView.
      val adView: NativeAdView = if (root is NativeAdView) {
        root
      } else {
        root.findViewById(R.id.adView)
      }
      AdsViewHolder(
          adView,
          adView.findViewById(R.id.adMedia),
          adView.findViewById(R.id.adHeadline),
          adView.findViewById(R.id.adDesc),
          adView.findViewById(R.id.textAction),
          adView.findViewById(R.id.imageViewAvatar),
          advertiserView = adView.findViewById(R.id.sponsoredLabel),
          optionsButton = adView.findViewById(R.id.adMore)
      )
    }

    return holder
  }

  fun getActionContainer(type: Int): View? {
    return when (type) {
      // Banners have no action container, so any other type yields null, as does a root not yet
      // inflated.
      0 -> findCachedView<View>(R.id.rootImage)
      1 -> findCachedView<View>(R.id.rootVideo)
      else -> null
    }?.findViewById(R.id.adsActionContainer)
  }
}
