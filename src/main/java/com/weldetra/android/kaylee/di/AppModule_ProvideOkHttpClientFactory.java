/*
 * Produces the OkHttpClient by handing AppModule.provideOkHttpClient an Interceptor and an
 * OkHttpClient.Builder, each drawn from its own provider. get() reads the interceptor provider
 * before the builder provider, and reads both on every call.
 */
package com.weldetra.android.kaylee.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<Interceptor> interceptorProvider;

  private final Provider<OkHttpClient.Builder> builderProvider;

  public AppModule_ProvideOkHttpClientFactory(AppModule module,
      Provider<Interceptor> interceptorProvider, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.builderProvider = builderProvider;
  }

  @Override
  public OkHttpClient get() {
    return proxyProvideOkHttpClient(module, interceptorProvider.get(), builderProvider.get());
  }

  public static AppModule_ProvideOkHttpClientFactory create(AppModule module,
      Provider<Interceptor> interceptorProvider, Provider<OkHttpClient.Builder> builderProvider) {
    return new AppModule_ProvideOkHttpClientFactory(module, interceptorProvider, builderProvider);
  }

  /**
   * Static entry point that bypasses the providers, so callers pass ready instances; a null result
   * from the module throws NullPointerException instead of returning.
   */
  public static OkHttpClient proxyProvideOkHttpClient(AppModule instance, Interceptor interceptor,
      OkHttpClient.Builder builder) {
    return Preconditions.checkNotNull(instance.provideOkHttpClient(interceptor, builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
