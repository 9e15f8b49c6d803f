/*
 * Supplies NativeNavigatorModule.Factory through Dagger's Factory interface; every get() builds a
 * new one from the current values of the link-intent provider and the IAppInfo provider.
 */
package com.weldetra.android.freeway.modules;

import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.kaylee.di.AppModule_ProvideLinkDispatcherIntentFactoryFactory;
import com.weldetra.android.trion.di.LinkDispatcherIntentFactory;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class NativeNavigatorModule_Factory_Factory implements Factory<NativeNavigatorModule.Factory> {
  public final Provider<LinkDispatcherIntentFactory> intentFactoryProvider;

  public final Provider<IAppInfo> appInfoProvider;

  /**
   * The parameters have narrower types than the fields: a specific app-module provider for the
   * intent factory and a DelegateFactory for IAppInfo, both stored as plain Providers.
   */
  public NativeNavigatorModule_Factory_Factory(AppModule_ProvideLinkDispatcherIntentFactoryFactory intentFactoryProvider, DelegateFactory<IAppInfo> appInfoProvider) {
    this.intentFactoryProvider = intentFactoryProvider;
    this.appInfoProvider = appInfoProvider;
  }

  @Override
  public final NativeNavigatorModule.Factory get() {
    return new NativeNavigatorModule.Factory(intentFactoryProvider.get(), appInfoProvider.get());
  }
}
