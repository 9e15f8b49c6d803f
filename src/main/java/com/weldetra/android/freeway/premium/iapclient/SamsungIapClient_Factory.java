/*
 * Dagger factory that builds a SamsungIapClient from the application and the app info, resolving
 * both providers on each get() call and returning a new client every time.
 */
package com.weldetra.android.freeway.premium.iapclient;

import android.app.Application;

import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.kaylee.di.AppModule_ApplicationFactory;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SamsungIapClient_Factory implements Factory<SamsungIapClient> {
  public final Provider<Application> applicationProvider;

  public final Provider<IAppInfo> appInfoProvider;

  /**
   * Both parameters are concrete provider types that are widened to Provider when stored.
   */
  public SamsungIapClient_Factory(
      AppModule_ApplicationFactory applicationProvider, DelegateFactory<IAppInfo> appInfoProvider) {
    this.applicationProvider = applicationProvider;
    this.appInfoProvider = appInfoProvider;
  }

  @Override
  public SamsungIapClient get() {
    return new SamsungIapClient(applicationProvider.get(), appInfoProvider.get());
  }
}
