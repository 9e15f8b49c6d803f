// Stand-in for Google Mobile Ads (AdLoader) (not served): a load fills with a placeholder ad on the main
// looper: a banner (AdManagerAdView showing a solid "Ad") when the loader takes banners, otherwise a
// native ad with a plain headline, body and solid image. After a test's MobileAds.setNoFill(true) every
// load ends in onAdFailedToLoad with "No fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.Collections;
import java.util.List;

/**
 * Unlike Google Mobile Ads, whether a load fills is settled when loadAd is called, not by an ad
 * server, and when the builder has both a banner and a native listener, a fill is always a banner.
 */
public class AdLoader {
  private final Builder builder;
  private boolean loading;

  AdLoader(Builder builder) {
    this.builder = builder;
  }

  public boolean isLoading() {
    return loading;
  }

  public void loadAd(AdRequest request) {
    loading = true;
    boolean fill = MobileAds.recordLoad(builder.adUnitId, request);
    new Handler(Looper.getMainLooper()).post(() -> {
      loading = false;
      AdListener listener = builder.listener;
      if (fill && builder.bannerListener != null) {
        AdManagerAdView view = new AdManagerAdView(builder.context);
        view.setAdUnitId(builder.adUnitId);
        view.setAdSizes(builder.adSizes);
        view.showPlaceholder();
        builder.bannerListener.onAdManagerAdViewLoaded(view);
      } else if (fill && builder.nativeListener != null) {
        builder.nativeListener.onNativeAdLoaded(new PlaceholderNativeAd());
      } else {
        if (listener != null) listener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
        return;
      }
      if (listener != null) {
        listener.onAdLoaded();
        // onAdImpression fires right after onAdLoaded here, where the SDK reports an impression
        // only once the ad is shown.
        listener.onAdImpression();
      }
    });
  }

  public void loadAd(AdManagerAdRequest request) {
    loadAd((AdRequest) request);
  }

  public static class Builder {
    private final Context context;
    private final String adUnitId;
    private AdListener listener;
    private NativeAd.OnNativeAdLoadedListener nativeListener;
    private OnAdManagerAdViewLoadedListener bannerListener;
    private AdSize[] adSizes;

    public Builder(Context context, String adUnitId) {
      this.context = context;
      this.adUnitId = adUnitId;
    }

    public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener) {
      this.nativeListener = onNativeAdLoadedListener;
      return this;
    }

    public Builder forAdManagerAdView(OnAdManagerAdViewLoadedListener onAdManagerAdViewLoadedListener, AdSize... adSizes) {
      if (adSizes == null || adSizes.length == 0) {
        throw new IllegalArgumentException("The supported ad sizes must contain at least one valid ad size.");
      }
      this.bannerListener = onAdManagerAdViewLoadedListener;
      this.adSizes = adSizes.clone();
      return this;
    }

    public Builder withAdListener(AdListener listener) {
      this.listener = listener;
      return this;
    }

    /**
     * The options are ignored.
     */
    public Builder withNativeAdOptions(NativeAdOptions options) {
      return this;
    }

    public AdLoader build() {
      return new AdLoader(this);
    }
  }

  /** The placeholder native ad: plain texts and a solid image, no video. */
  private static final class PlaceholderNativeAd extends NativeAd {
    private final Drawable image = new ColorDrawable(0xFFCCCCCC);
    private final VideoController videoController = new VideoController();

    @Override public String getHeadline() { return "Ad"; }
    @Override public String getBody() { return "Placeholder ad"; }
    @Override public String getCallToAction() { return "Open"; }
    @Override public Image getIcon() { return null; }
    @Override public List<Image> getImages() { return Collections.emptyList(); }
    @Override public Double getStarRating() { return null; }
    @Override public String getStore() { return null; }
    @Override public String getPrice() { return null; }
    @Override public String getAdvertiser() { return "Ad"; }
    @Override public ResponseInfo getResponseInfo() { return new ResponseInfo("placeholder"); }
    @Override public void destroy() {}

    @Override public MediaContent getMediaContent() {
      return new MediaContent() {
        @Override public float getAspectRatio() { return 16f / 9f; }
        @Override public boolean hasVideoContent() { return false; }
        @Override public VideoController getVideoController() { return videoController; }
        @Override public Drawable getMainImage() { return image; }
      };
    }
  }
}
