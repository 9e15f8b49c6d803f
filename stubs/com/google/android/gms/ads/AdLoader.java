// Stand-in for Google Mobile Ads (AdLoader) (not served): every load ends in onAdFailedToLoad with \"No fill\" on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
  private final AdListener listener;
  private boolean loading;

  AdLoader(Builder builder) {
    this.listener = builder.listener;
  }

  public boolean isLoading() {
    return loading;
  }

  public void loadAd(AdRequest request) {
    loading = true;
    new Handler(Looper.getMainLooper()).post(() -> {
      loading = false;
      if (listener != null) listener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
    });
  }

  public void loadAd(AdManagerAdRequest request) {
    loadAd((AdRequest) request);
  }

  public static class Builder {
    private final Context context;
    private final String adUnitId;
    private AdListener listener;

    public Builder(Context context, String adUnitId) {
      this.context = context;
      this.adUnitId = adUnitId;
    }

    public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener) {
      return this;
    }

    public Builder forAdManagerAdView(OnAdManagerAdViewLoadedListener onAdManagerAdViewLoadedListener, AdSize... adSizes) {
      if (adSizes == null || adSizes.length == 0) {
        throw new IllegalArgumentException("The supported ad sizes must contain at least one valid ad size.");
      }
      return this;
    }

    public Builder withAdListener(AdListener listener) {
      this.listener = listener;
      return this;
    }

    public Builder withNativeAdOptions(NativeAdOptions options) {
      return this;
    }

    public AdLoader build() {
      return new AdLoader(this);
    }
  }
}
