// Stand-in for Google Mobile Ads (MobileAds) (not served): reports its version; initializing does nothing.
package com.google.android.gms.ads;

public class MobileAds {
  private static final VersionInfo VERSION = new VersionInfo(0, 0, 0);

  public static VersionInfo getVersion() {
    return VERSION;
  }

  public static void initialize(android.content.Context context,
      com.google.android.gms.ads.initialization.OnInitializationCompleteListener listener) {
    if (listener != null) {
      listener.onInitializationComplete(new com.google.android.gms.ads.initialization.InitializationStatus());
    }
  }
}
