/*
 * Supplies UserApiInternal through AppModule.provideUserApi, using the Retrofit resolved from its
 * provider on each get(). The home-ads factory takes a provider of this same type.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.api.user.UserApiInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideUserApiFactory implements Factory<UserApiInternal> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideUserApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserApiInternal get() {
    return proxyProvideUserApi(module, retrofitProvider.get());
  }

  public static AppModule_ProvideUserApiFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideUserApiFactory(module, retrofitProvider);
  }

  public static UserApiInternal proxyProvideUserApi(AppModule instance, Retrofit retrofit) {
    // The check turns a null module result into a NullPointerException at injection time, not a
    // later failure where the API is used.
    return Preconditions.checkNotNull(instance.provideUserApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
