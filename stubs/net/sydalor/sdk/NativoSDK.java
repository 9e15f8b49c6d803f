// Stand-in for the missing part of the Nativo ad SDK (net.sydalor.sdk.NativoSDK): the SDK's static entry points, under the short
// names the app calls, each passed on to the SDK manager (NtvManagerImpl): a() developer logs,
// b(type) test ads, c(context) init and c() the manager, d() configuration change, e() pause,
// f() resume, g(...) place an ad in a view, h(...) prefetch a section, i(...) register the landing
// page, j(url) a landing page URL the user shared.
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

  public static void a() {
    NtvManagerImpl.getInstance().enableDevLogs();
  }

  public static void b(NtvAdData.NtvAdType type) {
    NtvManagerImpl.getInstance().enableTestAdvertisements(type);
  }

  public static void c(Context context) {
    appContext = context.getApplicationContext();
    NtvManagerImpl.getInstance().init(context);
  }

  public static NtvInterface c() {
    return NtvManagerImpl.getInstance();
  }

  public static void d() {
    if (appContext != null) {
      NtvManagerImpl.getInstance().onConfigurationChanged(
          appContext.getResources().getConfiguration());
    }
  }

  public static void e() {
    NtvManagerImpl.getInstance().onPause();
  }

  public static void f() {
    NtvManagerImpl.getInstance().onResume();
  }

  public static boolean g(NtvBaseInterface adView, ViewGroup container, String sectionUrl,
      int index, NtvSectionAdapter adapter) {
    return NtvManagerImpl.getInstance()
        .placeAdInView2(adView, container, sectionUrl, index, adapter, null);
  }

  public static void h(String sectionUrl, NtvSectionAdapter adapter) {
    NtvManagerImpl.getInstance().prefetchAdForSection(sectionUrl, adapter, null);
  }

  public static void i(NtvLandingPageInterface landingPage) {
    NtvManagerImpl.getInstance().registerLandingPage(landingPage);
  }

  /** The SDK copy has no share tracker to send it to, so the shared URL is only logged. */
  public static void j(String url) {
    Log.d("NativoSDK", "landing page shared: " + url);
  }
}
