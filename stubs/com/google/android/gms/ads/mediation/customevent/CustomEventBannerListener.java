// Stand-in for Google Mobile Ads (CustomEventBannerListener) (not served): what a custom banner event reports back.
package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener {
  void onAdLoaded(View view);

  void onAdFailedToLoad(int errorCode);

  void onAdClicked();

  void onAdOpened();

  void onAdClosed();

  void onAdLeftApplication();
}
