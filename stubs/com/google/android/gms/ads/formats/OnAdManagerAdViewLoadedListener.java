// Stand-in for Google Mobile Ads (OnAdManagerAdViewLoadedListener) (not served): the banner loaded callback.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.admanager.AdManagerAdView;

public interface OnAdManagerAdViewLoadedListener {
  void onAdManagerAdViewLoaded(AdManagerAdView adView);
}
