// Stand-in for the IMA SDK (ImaSdkFactory) (not served): makes settings, containers, requests and a loader whose every request ends in a \"no ads\" load error.
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the IMA SDK, nothing is fetched here, and the loader never calls its loaded listeners, so
 * no AdsManager is ever made.
 */
public class ImaSdkFactory {
  private static final ImaSdkFactory INSTANCE = new ImaSdkFactory();

  public static ImaSdkFactory getInstance() {
    return INSTANCE;
  }

  public ImaSdkSettings createImaSdkSettings() {
    return new ImaSdkSettings();
  }

  public AdDisplayContainer createAdDisplayContainer() {
    return new AdDisplayContainer();
  }

  public AdsRenderingSettings createAdsRenderingSettings() {
    return new AdsRenderingSettings();
  }

  public AdsRequest createAdsRequest() {
    return new AdsRequest();
  }

  /**
   * The context and container are ignored.
   */
  public AdsLoader createAdsLoader(Context context, ImaSdkSettings settings, AdDisplayContainer container) {
    return new EmptyAdsLoader(settings);
  }

  /** A loader with no ad server behind it: each request reports a VAST empty response. */
  private static final class EmptyAdsLoader implements AdsLoader {
    private final ImaSdkSettings settings;
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();
    private final List<AdsLoadedListener> loadedListeners = new ArrayList<>();

    EmptyAdsLoader(ImaSdkSettings settings) {
      this.settings = settings;
    }

    @Override
    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
      errorListeners.add(listener);
    }

    @Override
    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
      errorListeners.remove(listener);
    }

    @Override
    public void addAdsLoadedListener(AdsLoadedListener listener) {
      loadedListeners.add(listener);
    }

    @Override
    public void removeAdsLoadedListener(AdsLoadedListener listener) {
      loadedListeners.remove(listener);
    }

    /**
     * The request's adsResponse and ContentProgressProvider are never read, and contentComplete
     * below does nothing.
     */
    @Override
    public void requestAds(AdsRequest request) {
      final AdError error = new AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.VAST_EMPTY_RESPONSE,
          "No ads: the ad tag " + request.getAdTagUrl() + " was not fetched.");
      final Object context = request.getUserRequestContext();
      new Handler(Looper.getMainLooper()).post(() -> {
        AdErrorEvent event = new AdErrorEvent() {
          @Override
          public AdError getError() {
            return error;
          }

          @Override
          public Object getUserRequestContext() {
            return context;
          }
        };
        for (AdErrorEvent.AdErrorListener listener : new ArrayList<>(errorListeners)) listener.onAdError(event);
      });
    }

    @Override
    public ImaSdkSettings getSettings() {
      return settings;
    }

    @Override
    public void contentComplete() {}

    @Override
    public void release() {
      errorListeners.clear();
      loadedListeners.clear();
    }
  }
}
