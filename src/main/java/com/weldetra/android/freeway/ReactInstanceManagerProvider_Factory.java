/*
 * Creates a new ReactInstanceManagerProvider on each get call and assigns its four public fields
 * from the stored providers. Nothing is cached here, so the single-manager guarantee holds per
 * provider object, not per factory.
 */
package com.weldetra.android.freeway;

import android.app.Application;

import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.modules.FreewayPackageManager;
import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.kaylee.di.AppModule_ApplicationFactory;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates ReactInstanceManagerProvider instances and fills in their dependencies.
 */

public final class ReactInstanceManagerProvider_Factory implements Factory {
  public final Provider<IAppInfo> appInfoProvider;
  public final Provider<Application> applicationProvider;
  public final Provider<RNPubSub> pubSubProvider;
  public final Provider<FreewayPackageManager> packageManagerProvider;

  /**
   * Each provider is stored without being queried; values are fetched only when get runs.
   */
  public ReactInstanceManagerProvider_Factory(DelegateFactory appInfoProvider,
      AppModule_ApplicationFactory applicationProvider,
      Provider pubSubProvider,
      Provider packageManagerProvider) {
    this.appInfoProvider = appInfoProvider;
    this.applicationProvider = applicationProvider;
    this.pubSubProvider = pubSubProvider;
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public final Object get() {
    // The fields are set right after construction, so the returned object is ready for
    // getReactInstanceManager.
    ReactInstanceManagerProvider result = new ReactInstanceManagerProvider();
    result.appInfo = appInfoProvider.get();
    result.application = applicationProvider.get();
    result.pubSub = pubSubProvider.get();
    result.packageManager = packageManagerProvider.get();
    return result;
  }
}
