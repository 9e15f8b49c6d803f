/*
 * Supplies GLRNStoreKitModule.Factory through Dagger's Factory interface; each get() builds a new
 * one from what the IAppInfo and IapAgent.Factory providers return at that moment.
 */
package com.weldetra.android.freeway.modules;

import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.premium.IapAgent;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GLRNStoreKitModule_Factory_Factory implements Factory<GLRNStoreKitModule.Factory> {
  public final Provider<IAppInfo> appInfoProvider;

  public final Provider<IapAgent.Factory> iapAgentFactoryProvider;

  public GLRNStoreKitModule_Factory_Factory(DelegateFactory<IAppInfo> appInfoProvider, Provider<IapAgent.Factory> iapAgentFactoryProvider) {
    this.appInfoProvider = appInfoProvider;
    this.iapAgentFactoryProvider = iapAgentFactoryProvider;
  }

  @Override
  public final GLRNStoreKitModule.Factory get() {
    // Nothing is cached: two calls give two distinct Factory objects.
    return new GLRNStoreKitModule.Factory(appInfoProvider.get(), iapAgentFactoryProvider.get());
  }
}
