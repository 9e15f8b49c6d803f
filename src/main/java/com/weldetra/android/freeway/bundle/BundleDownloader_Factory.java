/*
 * Creates a new BundleDownloader on each get call from context and appInfo, then assigns pubSub on
 * the result. Because pubSub is set after the constructor, the object is complete only once get
 * returns.
 */
package com.weldetra.android.freeway.bundle;

import android.content.Context;

import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.kaylee.di.AppModule_ApplicationContextFactory;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BundleDownloader_Factory implements Factory {
  public final Provider<Context> contextProvider;
  public final Provider<IAppInfo> appInfoProvider;
  public final Provider<RNPubSub> pubSubProvider;

  public BundleDownloader_Factory(AppModule_ApplicationContextFactory contextProvider,
                                  DelegateFactory appInfoProvider,
                                  Provider pubSubProvider) {
    this.contextProvider = contextProvider;
    this.appInfoProvider = appInfoProvider;
    this.pubSubProvider = pubSubProvider;
  }

  @Override
  public final Object get() {
    // Context and appInfo go through the constructor and become final fields; pubSub is a plain
    // field and so is set separately.
    BundleDownloader result = new BundleDownloader(contextProvider.get(), appInfoProvider.get());
    result.pubSub = pubSubProvider.get();
    return result;
  }
}
