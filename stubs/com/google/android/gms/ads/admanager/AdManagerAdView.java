// Stand-in for Google Mobile Ads (AdManagerAdView) (not served): an empty banner view whose loads fail with \"No fill\".
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.LoadAdError;

public final class AdManagerAdView extends FrameLayout {
  private AdSize[] adSizes = new AdSize[0];
  private String adUnitId;
  private AdListener adListener;
  private AppEventListener appEventListener;

  public AdManagerAdView(Context context) {
    super(context);
  }

  public AdManagerAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AdSize getAdSize() {
    return adSizes.length > 0 ? adSizes[0] : null;
  }

  public AdSize[] getAdSizes() {
    return adSizes.clone();
  }

  public void setAdSizes(AdSize... adSizes) {
    this.adSizes = adSizes.clone();
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public AdListener getAdListener() {
    return adListener;
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  public AppEventListener getAppEventListener() {
    return appEventListener;
  }

  public void setAppEventListener(AppEventListener appEventListener) {
    this.appEventListener = appEventListener;
  }

  /** No ad was served, so there is no response. */
  public ResponseInfo getResponseInfo() {
    return null;
  }

  public void loadAd(AdManagerAdRequest request) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (adListener != null) adListener.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
    });
  }

  public void pause() {}

  public void resume() {}

  public void destroy() {
    removeAllViews();
  }
}
