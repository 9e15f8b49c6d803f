/*
 * Supplies a new OkHttpClient.Builder with the pool, timeout and retry settings. The community
 * client factory adds its own interceptors to this builder before building it.
 */
package com.weldetra.android.kaylee.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public final class AppModule_ProvideOKHttpClientBuilderFactory implements Factory {
  public final AppModule module;

  public AppModule_ProvideOKHttpClientBuilderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    return provideOKHttpClientBuilder(module);
  }

  public static OkHttpClient.Builder provideOKHttpClientBuilder(AppModule instance) {
    TimeUnit unit = TimeUnit.SECONDS;
    // Keeps up to 5 idle connections for 59 seconds each. A connect gives up after 10 seconds and
    // a read after 20. A failed connection is not retried, so the error reaches the caller.
    OkHttpClient.Builder builder = new OkHttpClient.Builder()
        .connectionPool(new ConnectionPool(5, 59L, unit))
        .connectTimeout(10L, unit)
        .readTimeout(20L, unit)
        .retryOnConnectionFailure(false);
    Preconditions.checkNotNullFromProvides(builder);
    return builder;
  }
}
