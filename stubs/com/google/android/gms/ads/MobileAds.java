// Stand-in for Google Mobile Ads (MobileAds) (not served): reports its version; initializing does nothing.
// It also keeps what the stand-in's loads were asked for (requests) and whether they fill: every load
// fills with a placeholder ad (AdLoader, AdManagerAdView) until a test's own setNoFill(true).
package com.google.android.gms.ads;

public class MobileAds {
  /** One load: the ad unit id it asked for and its request. */
  public static final class Request {
    public final String adUnitId;
    public final AdRequest request;

    Request(String adUnitId, AdRequest request) {
      this.adUnitId = adUnitId;
      this.request = request;
    }
  }

  /** Every load asked for in this process, in order. */
  public static final java.util.List<Request> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
  private static volatile boolean noFill;

  /** Only a test calls this: with true, every later load ends in "No fill". */
  public static void setNoFill(boolean value) {
    noFill = value;
  }

  /** The stand-in's own: keeps a load and answers whether it fills. */
  public static boolean recordLoad(String adUnitId, AdRequest request) {
    requests.add(new Request(adUnitId, request));
    return !noFill;
  }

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
