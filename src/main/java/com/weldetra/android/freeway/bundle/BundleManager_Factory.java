/*
 * Creates a BundleManager on each get call and assigns its four fields from the stored providers,
 * so checkForUpdate can run as soon as the manager is returned.
 */
package com.weldetra.android.freeway.bundle;

import android.content.Context;

import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.rest.RNApi;
import com.weldetra.android.kaylee.di.AppModule_ApplicationContextFactory;
import com.weldetra.android.kaylee.di.FreewayModule_ProvideRNApiFactory;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BundleManager_Factory implements Factory {
  public final Provider<Context> contextProvider;
  public final Provider<RNApi> rnApiProvider;
  public final Provider<IAppInfo> appInfoProvider;
  public final Provider<BundleDownloader> downloaderProvider;

  /**
   * Each provider is stored without being queried; the downloader is requested from
   * downloaderProvider on every get, and whether that yields a new object depends on that
   * provider.
   */
  public BundleManager_Factory(AppModule_ApplicationContextFactory contextProvider,
      FreewayModule_ProvideRNApiFactory rnApiProvider,
      DelegateFactory appInfoProvider, Provider downloaderProvider) {
    this.contextProvider = contextProvider;
    this.rnApiProvider = rnApiProvider;
    this.appInfoProvider = appInfoProvider;
    this.downloaderProvider = downloaderProvider;
  }

  @Override
  public final Object get() {
    BundleManager result = new BundleManager();
    result.context = contextProvider.get();
    result.rnApi = rnApiProvider.get();
    result.appInfo = appInfoProvider.get();
    result.downloader = downloaderProvider.get();
    return result;
  }
}
