// Stand-in for the Nimbus ad SDK (com.valtator.google.NimbusCustomEvent): the Google Mobile Ads custom
// event that shows a Nimbus bid won in the Google auction. The stand-in's bids always end in
// no-fill, so there is never a Nimbus ad to render and each request fails with NO_FILL (3);
// a rendered ad (onAdRendered) would be handed to Google as the banner.
package com.valtator.google;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.valtator.NimbusError;
import com.valtator.render.AdController;
import com.valtator.render.Renderer;

public class NimbusCustomEvent implements CustomEventBanner, Renderer.Listener {
  private static final int ERROR_CODE_NO_FILL = 3;
  private static final int ERROR_CODE_INTERNAL_ERROR = 0;

  private CustomEventBannerListener bannerListener;
  private AdController adController;

  @Override
  public void requestBannerAd(Context context, CustomEventBannerListener listener,
      String serverParameter, AdSize size, MediationAdRequest mediationAdRequest,
      Bundle customEventExtras) {
    bannerListener = listener;
    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
  }

  @Override
  public void onAdRendered(AdController controller) {
    adController = controller;
    if (bannerListener != null) bannerListener.onAdLoaded(controller.e());
  }

  @Override
  public void onError(NimbusError error) {
    if (bannerListener != null) bannerListener.onAdFailedToLoad(ERROR_CODE_INTERNAL_ERROR);
  }

  @Override public void onDestroy() {
    adController = null;
    bannerListener = null;
  }

  @Override public void onPause() {}

  @Override public void onResume() {}
}
