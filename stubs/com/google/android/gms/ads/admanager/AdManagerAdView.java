// Stand-in for Google Mobile Ads (AdManagerAdView) (not served): a banner view; a load fills it with a
// placeholder (a solid frame with the word "Ad") unless a test set MobileAds.setNoFill(true).
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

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

  /** The served placeholder's adapter, none before a fill. */
  public ResponseInfo getResponseInfo() {
    return getChildCount() > 0 ? new ResponseInfo("placeholder") : null;
  }

  public void loadAd(AdManagerAdRequest request) {
    // Nothing is fetched: the load is only recorded in MobileAds.requests, and whether it fills
    // depends on MobileAds.setNoFill, not on any ad server.
    boolean fill = MobileAds.recordLoad(adUnitId, request);
    new Handler(Looper.getMainLooper()).post(() -> {
      if (fill) showPlaceholder();
      if (adListener == null) return;
      if (fill) {
        adListener.onAdLoaded();
        // The impression is reported right after the load here, unlike the SDK, which reports it
        // only once the banner is shown.
        adListener.onAdImpression();
      } else {
        adListener.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
      }
    });
  }

  /** The stand-in's own: shows the placeholder ad (a frame holding a solid "Ad" label). */
  public void showPlaceholder() {
    removeAllViews();
    FrameLayout frame = new FrameLayout(getContext());
    TextView label = new TextView(getContext());
    label.setText("Ad");
    label.setGravity(Gravity.CENTER);
    label.setBackgroundColor(0xFFCCCCCC);
    AdSize size = getAdSize();
    float density = getResources().getDisplayMetrics().density;
    int w = size != null && size.getWidth() > 0 ? (int) (size.getWidth() * density) : LayoutParams.MATCH_PARENT;
    int h = size != null && size.getHeight() > 0 ? (int) (size.getHeight() * density) : (int) (50 * density);
    frame.addView(label, new LayoutParams(w, h));
    addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
  }

  public void pause() {}

  public void resume() {}

  public void destroy() {
    removeAllViews();
  }
}
