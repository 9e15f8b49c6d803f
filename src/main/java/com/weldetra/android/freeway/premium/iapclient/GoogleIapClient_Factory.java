/*
 * Dagger factory that assembles a GoogleIapClient from the application, a BillingClientWrapper and
 * the app info. Each get() call resolves all three providers and builds a new client, keeping no
 * instance of its own.
 */
package com.weldetra.android.freeway.premium.iapclient;

import android.app.Application;

import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.premium.BillingClientWrapper;
import com.weldetra.android.kaylee.di.AppModule_ApplicationFactory;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleIapClient_Factory implements Factory<GoogleIapClient> {
  public final Provider<Application> applicationProvider;

  public final Provider<BillingClientWrapper> billingClientWrapperProvider;

  public final Provider<IAppInfo> appInfoProvider;

  /**
   * The constructor accepts only the concrete application factory and a DelegateFactory for app
   * info, so callers must supply those types even though the fields are plain Providers.
   */
  public GoogleIapClient_Factory(
      AppModule_ApplicationFactory applicationProvider,
      Provider<BillingClientWrapper> billingClientWrapperProvider,
      DelegateFactory<IAppInfo> appInfoProvider) {
    this.applicationProvider = applicationProvider;
    this.billingClientWrapperProvider = billingClientWrapperProvider;
    this.appInfoProvider = appInfoProvider;
  }

  @Override
  public GoogleIapClient get() {
    return new GoogleIapClient(applicationProvider.get(), billingClientWrapperProvider.get(), appInfoProvider.get());
  }
}
