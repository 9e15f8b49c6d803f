/*
 * Supplies PhotoApi through AppModule.providePhotoApi, giving it the Retrofit resolved from
 * retrofitProvider on each get(). The Retrofit is therefore shared only if its own binding is
 * scoped.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.api.photo.PhotoApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvidePhotoApiFactory implements Factory<PhotoApi> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvidePhotoApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PhotoApi get() {
    return proxyProvidePhotoApi(module, retrofitProvider.get());
  }

  public static AppModule_ProvidePhotoApiFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvidePhotoApiFactory(module, retrofitProvider);
  }

  public static PhotoApi proxyProvidePhotoApi(AppModule instance, Retrofit retrofit) {
    // The binding is not marked nullable, so a null from the module method fails here with
    // NullPointerException.
    return Preconditions.checkNotNull(instance.providePhotoApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
