/*
 * Lets React Native render a native ad by creating a NativeAdView and connecting child views built
 * in JS to that ad view's asset slots. Each prop holds the React tag of one child. Each prop
 * handler passes the tag and the matching NativeAdView setter to bindAdView. bindAdView looks the
 * tag up inside the ad view and registers the child it finds. A tag that cannot be found is logged
 * and skipped, so that slot stays as it was.
 */
package com.weldetra.android.freeway.rn.ads

import android.view.View
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.google.android.gms.ads.nativead.AdChoicesView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import timber.log.Timber

class RNDFPNativeAdViewManager : ViewGroupManager<NativeAdView>() {

  @ReactProp(name = PROP_AD_CHOICES_VIEW_TAG)
  fun setPropAdChoicesViewTag(adView: NativeAdView, viewTag: Int) {
    // The type argument sets the view type that the lookup returns and the setter receives:
    // AdChoicesView here, MediaView for the media slot, and plain View everywhere else.
    bindAdView<AdChoicesView>(adView, viewTag, adView::setAdChoicesView)
  }

  @ReactProp(name = PROP_ADVERTISER_VIEW_TAG)
  fun setPropAdvertiserViewTag(adView: NativeAdView, viewTag: Int) {
    bindAdView<View>(adView, viewTag, adView::setAdvertiserView)
  }

  @ReactProp(name = PROP_BODY_VIEW_TAG)
  fun setPropBodyViewTag(adView: NativeAdView, viewTag: Int) {
    bindAdView<View>(adView, viewTag, adView::setBodyView)
  }

  @ReactProp(name = PROP_CALL_TO_ACTION_VIEW_TAG)
  fun setPropCallToActionViewTag(adView: NativeAdView, viewTag: Int) {
    bindAdView<View>(adView, viewTag, adView::setCallToActionView)
  }

  @ReactProp(name = PROP_CLICK_CONFIRMING_VIEW_TAG)
  fun setPropClickConfirmingViewTag(adView: NativeAdView, viewTag: Int) {
    bindAdView<View>(adView, viewTag, adView::setClickConfirmingView)
  }

  @ReactProp(name = PROP_HEADLINE_VIEW_TAG)
  fun setPropHeadlineViewTag(adView: NativeAdView, viewTag: Int) {
    bindAdView<View>(adView, viewTag, adView::setHeadlineView)
  }

  @ReactProp(name = PROP_ICON_VIEW_TAG)
  fun setPropIconViewTag(adView: NativeAdView, viewTag: Int) {
    bindAdView<View>(adView, viewTag, adView::setIconView)
  }

  @ReactProp(name = PROP_IMAGE_VIEW_TAG)
  fun setPropImageViewTag(adView: NativeAdView, viewTag: Int) {
    bindAdView<View>(adView, viewTag, adView::setImageView)
  }

  @ReactProp(name = PROP_MEDIA_VIEW_TAG)
  fun setPropMediaViewTag(adView: NativeAdView, viewTag: Int) {
    bindAdView<MediaView>(adView, viewTag, adView::setMediaView)
  }

  @ReactProp(name = PROP_PRICE_VIEW_TAG)
  fun setPropPriceViewTag(adView: NativeAdView, viewTag: Int) {
    bindAdView<View>(adView, viewTag, adView::setPriceView)
  }

  @ReactProp(name = PROP_START_RATING_VIEW_TAG)
  fun setPropStartRatingViewTag(adView: NativeAdView, viewTag: Int) {
    bindAdView<View>(adView, viewTag, adView::setStarRatingView)
  }

  @ReactProp(name = PROP_STORE_VIEW_TAG)
  fun setPropStoreViewTag(adView: NativeAdView, viewTag: Int) {
    bindAdView<View>(adView, viewTag, adView::setStoreView)
  }

  /**
   * JS must refer to this component by this name when it requires the native component.
   */
  override fun getName(): String {
    return RN_CLS_NAME
  }

  /**
   * Each mounted component gets its own NativeAdView. The children JS renders inside it are added
   * through ViewGroupManager's default child handling.
   */
  public override fun createViewInstance(reactContext: ThemedReactContext): NativeAdView {
    return NativeAdView(reactContext)
  }

  // Finds the child view with the given React tag and hands it to the NativeAdView setter.
  private fun <T : View?> bindAdView(adView: NativeAdView, viewId: Int?, setter: (T) -> Unit) {
    // Returns without touching the ad view when no tag is given.
    if (viewId == null) {
      return
    }
    // findViewById searches the ad view and all of its descendants. The child therefore has to be
    // in this ad view's hierarchy already when the prop is applied. Nothing here retries a lookup
    // that fails.
    val view = adView.findViewById<T>(viewId)
    if (view != null) {
      setter(view)
      // $setter prints the function reference's toString, not a clean setter name.
      Timber.d("bindAdView done, viewId: $viewId, setterName: $setter")
    } else {
      Timber.d("bindAdView failed, viewId: $viewId, setterName: $setter")
    }
  }

  companion object {

    private const val RN_CLS_NAME = "RNGADUnifiedNativeAdView"

    /**
     * These strings must match the prop keys sent from JS. Each key carries the tag of the child
     * view for one ad asset.
     */
    private const val PROP_AD_CHOICES_VIEW_TAG = "adChoicesViewTag"
    private const val PROP_ADVERTISER_VIEW_TAG = "advertiserViewTag"
    private const val PROP_BODY_VIEW_TAG = "bodyViewTag"
    private const val PROP_CALL_TO_ACTION_VIEW_TAG = "callToActionViewTag"
    private const val PROP_CLICK_CONFIRMING_VIEW_TAG = "clickConfirmingViewTag"
    private const val PROP_HEADLINE_VIEW_TAG = "headlineViewTag"
    private const val PROP_ICON_VIEW_TAG = "iconViewTag"
    private const val PROP_IMAGE_VIEW_TAG = "imageViewTag"
    private const val PROP_MEDIA_VIEW_TAG = "mediaViewTag"
    private const val PROP_PRICE_VIEW_TAG = "priceViewTag"
    private const val PROP_START_RATING_VIEW_TAG = "starRatingViewTag"
    private const val PROP_STORE_VIEW_TAG = "storeViewTag"
  }
}
