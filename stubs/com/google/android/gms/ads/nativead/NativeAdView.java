// Stand-in for Google Mobile Ads (NativeAdView) (not served): a frame that remembers its asset views and ad.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeAdView extends FrameLayout {
  private View headlineView, bodyView, callToActionView, iconView, priceView, storeView, starRatingView,
      advertiserView, imageView;
  private MediaView mediaView;
  private AdChoicesView adChoicesView;
  private NativeAd nativeAd;

  private View clickConfirmingView;

  public NativeAdView(Context context) {
    super(context);
  }

  public NativeAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * This only stores the ad, unlike the SDK, whose setNativeAd also registers the view to track
   * the ad's impressions and clicks.
   */
  public void setNativeAd(NativeAd nativeAd) { this.nativeAd = nativeAd; }
  public NativeAd getNativeAd() { return nativeAd; }
  public void setHeadlineView(View view) { headlineView = view; }
  public View getHeadlineView() { return headlineView; }
  public void setBodyView(View view) { bodyView = view; }
  public View getBodyView() { return bodyView; }
  public void setCallToActionView(View view) { callToActionView = view; }
  public View getCallToActionView() { return callToActionView; }
  public void setIconView(View view) { iconView = view; }
  public View getIconView() { return iconView; }
  public void setPriceView(View view) { priceView = view; }
  public View getPriceView() { return priceView; }
  public void setStoreView(View view) { storeView = view; }
  public View getStoreView() { return storeView; }
  public void setStarRatingView(View view) { starRatingView = view; }
  public View getStarRatingView() { return starRatingView; }
  public void setAdvertiserView(View view) { advertiserView = view; }
  public View getAdvertiserView() { return advertiserView; }
  public void setImageView(View view) { imageView = view; }
  public View getImageView() { return imageView; }
  public void setMediaView(MediaView view) { mediaView = view; }
  public MediaView getMediaView() { return mediaView; }
  public void setAdChoicesView(AdChoicesView view) { adChoicesView = view; }
  public AdChoicesView getAdChoicesView() { return adChoicesView; }
  public void setClickConfirmingView(View view) { clickConfirmingView = view; }

  /**
   * This only drops the stored ad; the asset views stay set.
   */
  public void destroy() {
    nativeAd = null;
  }
}
