// Stand-in for the Nimbus ad SDK (com.valtator.render.ImaVideoAdController): the controller of an IMA video ad
// shown in a NimbusAdView; l is its mute button.
package com.valtator.render;

import android.view.View;
import android.widget.ImageView;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;

public class ImaVideoAdController extends AdController {
  public final NimbusAdView adView;
  public final AdDisplayContainer displayContainer;
  public final ExoPlayerVideoPlayer player;
  public final AdsLoader adsLoader;
  public final AdsManager adsManager;
  public final ImageView l;

  public ImaVideoAdController(NimbusAdView adView, AdDisplayContainer displayContainer,
      ExoPlayerVideoPlayer player, AdsLoader adsLoader, AdsManager adsManager) {
    this.adView = adView;
    this.displayContainer = displayContainer;
    this.player = player;
    this.adsLoader = adsLoader;
    this.adsManager = adsManager;
    this.l = new ImageView(adView.getContext());
    l.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
    adView.addView(l);
  }

  @Override public View e() {
    return adView;
  }
}
