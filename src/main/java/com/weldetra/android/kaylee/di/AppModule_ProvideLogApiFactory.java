/*
 * Supplies LogApiInternal by passing the Retrofit from its provider to AppModule.provideLogApi.
 * get() resolves the Retrofit again on each call, so scoping is left to the component that wraps
 * this factory.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.api.log.LogApiInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideLogApiFactory implements Factory<LogApiInternal> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideLogApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LogApiInternal get() {
    return proxyProvideLogApi(module, retrofitProvider.get());
  }

  public static AppModule_ProvideLogApiFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideLogApiFactory(module, retrofitProvider);
  }

  public static LogApiInternal proxyProvideLogApi(AppModule instance, Retrofit retrofit) {
    // A null from provideLogApi raises NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(instance.provideLogApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
