/*
 * Static helpers that each assign one collaborator, an ads manager or app info, directly onto an
 * RNDFPAdsView field, with no checks and no required order.
 */
package com.weldetra.android.freeway.rn.ads;

import com.weldetra.android.ads.BaseDFPAdsManager;
import com.weldetra.android.freeway.di.IAppInfo;

public final class RNDFPAdsView_MembersInjector {
  public static void injectAdsManager(RNDFPAdsView instance, BaseDFPAdsManager adsManager) {
    instance.dfpAdsManager = adsManager;
  }

  public static void injectAppInfo(RNDFPAdsView instance, IAppInfo appInfo) {
    instance.iAppInfo = appInfo;
  }
}
