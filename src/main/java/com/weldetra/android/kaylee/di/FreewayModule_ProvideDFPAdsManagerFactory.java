/*
 * Passes the DFPAdsManager to the module's provideDFPAdsManager and returns it as a
 * BaseDFPAdsManager; if the module returns null, Preconditions.checkNotNull fails with a fixed
 * message.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.ads.BaseDFPAdsManager;
import com.weldetra.android.kaylee.ui.ads.DFPAdsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FreewayModule_ProvideDFPAdsManagerFactory {
  public static BaseDFPAdsManager provideDFPAdsManager(FreewayModule instance,
      DFPAdsManager adsManager) {
    return Preconditions.checkNotNull(instance.provideDFPAdsManager(adsManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
