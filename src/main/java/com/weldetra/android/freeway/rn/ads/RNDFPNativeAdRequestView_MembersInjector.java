/*
 * Sets the dfpAdsManager and iAppInfo fields of an RNDFPNativeAdRequestView by direct assignment.
 * Each method touches one field, and they can be called in either order.
 */
package com.weldetra.android.freeway.rn.ads;

import com.weldetra.android.ads.BaseDFPAdsManager;
import com.weldetra.android.freeway.di.IAppInfo;

public final class RNDFPNativeAdRequestView_MembersInjector {
  public static void injectAdsManager(RNDFPNativeAdRequestView instance,
      BaseDFPAdsManager adsManager) {
    instance.dfpAdsManager = adsManager;
  }

  public static void injectAppInfo(RNDFPNativeAdRequestView instance, IAppInfo appInfo) {
    instance.iAppInfo = appInfo;
  }
}
