/*
 * Dagger factory that builds a PremiumFlow from an IapAgent factory, the IapApi supplied by the
 * prime module and the app info. Every get() call resolves the three providers and returns a new
 * PremiumFlow.
 */
package com.weldetra.android.freeway.premium.premiumbottom;

import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.premium.IapAgent;
import com.weldetra.android.prime.di.PrimeModule_ProvideIapApiFactory;
import com.weldetra.android.swerve.rest.IapApi;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PremiumFlow_Factory implements Factory<PremiumFlow> {
  public final Provider<IapAgent.Factory> iapAgentFactoryProvider;

  public final Provider<IapApi> iapApiProvider;

  public final Provider<IAppInfo> appInfoProvider;

  /**
   * The iap api and app info parameters are typed to their concrete provider classes, so only
   * those can be passed in.
   */
  public PremiumFlow_Factory(
      Provider<IapAgent.Factory> iapAgentFactoryProvider,
      PrimeModule_ProvideIapApiFactory iapApiProvider,
      DelegateFactory<IAppInfo> appInfoProvider) {
    this.iapAgentFactoryProvider = iapAgentFactoryProvider;
    this.iapApiProvider = iapApiProvider;
    this.appInfoProvider = appInfoProvider;
  }

  @Override
  public PremiumFlow get() {
    return new PremiumFlow(iapAgentFactoryProvider.get(), iapApiProvider.get(), appInfoProvider.get());
  }
}
