/*
 * Builds the community OkHttpClient. It takes a fresh builder from the AppModule builder factory,
 * adds the injected interceptor, then a logging interceptor set to log nothing, then RequestUtils
 * certificate pinning, and builds the client. Every get makes a new client.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.trion.utils.RequestUtils;
import com.google.common.base.Objects;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class CommunityModule_ProvideOkHttpClientFactory implements Factory {
  public final CommunityModule module;

  public final Provider<Interceptor> interceptorProvider;

  public final Provider<OkHttpClient.Builder> builderProvider;

  public CommunityModule_ProvideOkHttpClientFactory(CommunityModule module,
      DelegateFactory interceptorProvider, AppModule_ProvideOKHttpClientBuilderFactory builderProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.builderProvider = builderProvider;
  }

  @Override
  public final Object get() {
    Interceptor interceptor = interceptorProvider.get();
    // The builder factory returns a new builder on each get, so the interceptors added below do
    // not pile up across calls.
    OkHttpClient.Builder builder = builderProvider.get();
    // Application interceptors run in the order added, so the injected interceptor handles each
    // request before the logging interceptor does.
    builder.addInterceptor(interceptor);
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
    builder.addInterceptor(loggingInterceptor);
    if (!Objects.equal("release", "beta")) {
      builder.certificatePinner(RequestUtils.certificatePinner());
    }
    OkHttpClient client = builder.build();
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
