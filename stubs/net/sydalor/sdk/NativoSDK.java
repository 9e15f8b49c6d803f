// Stand-in for the missing part of the Nativo ad SDK (net.sydalor.sdk.NativoSDK): the SDK's static entry points
// that the app calls, each passed on to the SDK manager (NtvManagerImpl) that the app's copy of the SDK holds.
package net.sydalor.sdk;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import net.sydalor.sdk.ntvadtype.NtvBaseInterface;
import net.sydalor.sdk.ntvadtype.landing.NtvLandingPageInterface;
import net.sydalor.sdk.ntvcore.NtvAdData;
import net.sydalor.sdk.ntvcore.NtvSectionAdapter;
import net.sydalor.sdk.ntvmanager.NtvInterface;
import net.sydalor.sdk.ntvmanager.NtvManagerImpl;

public final class NativoSDK {
  private static Context appContext;

  private NativoSDK() {}

  public static void enableDevLogs() {
    NtvManagerImpl.getInstance().enableDevLogs();
  }

  public static void enableTestAdvertisements(NtvAdData.NtvAdType type) {
    NtvManagerImpl.getInstance().enableTestAdvertisements(type);
  }

  public static void init(Context context) {
    appContext = context.getApplicationContext();
    NtvManagerImpl.getInstance().init(context);
  }

  public static NtvInterface getInstance() {
    return NtvManagerImpl.getInstance();
  }

  public static void onConfigurationChanged() {
    if (appContext != null) {
      NtvManagerImpl.getInstance().onConfigurationChanged(
          appContext.getResources().getConfiguration());
    }
  }

  public static void onPause() {
    NtvManagerImpl.getInstance().onPause();
  }

  public static void onResume() {
    NtvManagerImpl.getInstance().onResume();
  }

  public static boolean placeAdInView(NtvBaseInterface adView, ViewGroup container, String sectionUrl,
      int index, NtvSectionAdapter adapter) {
    return NtvManagerImpl.getInstance()
        .placeAdInView2(adView, container, sectionUrl, index, adapter, null);
  }

  public static void prefetchAdForSection(String sectionUrl, NtvSectionAdapter adapter) {
    NtvManagerImpl.getInstance().prefetchAdForSection(sectionUrl, adapter, null);
  }

  public static void registerLandingPage(NtvLandingPageInterface landingPage) {
    NtvManagerImpl.getInstance().registerLandingPage(landingPage);
  }

  /** The SDK copy has no share tracker to send it to, so the shared URL is only logged. */
  public static void trackShareAction(String url) {
    Log.d("NativoSDK", "landing page shared: " + url);
  }
}
