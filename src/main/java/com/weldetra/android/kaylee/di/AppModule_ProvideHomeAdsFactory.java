/*
 * Builds the home-ads stream for Dagger by calling AppModule.provideHomeAds with a UserApiInternal
 * taken from its provider. The static create and proxy methods let a component build the factory,
 * or call the module method directly with a ready instance.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.api.user.UserApiInternal;
import com.weldetra.android.trion.widget.HomeAdsCard;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class AppModule_ProvideHomeAdsFactory implements Factory<Observable<HomeAdsCard.HomeAds>> {
  private final AppModule module;

  private final Provider<UserApiInternal> userApiProvider;

  public AppModule_ProvideHomeAdsFactory(AppModule module,
      Provider<UserApiInternal> userApiProvider) {
    this.module = module;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public Observable<HomeAdsCard.HomeAds> get() {
    // A fresh UserApiInternal is pulled from the provider on every get(), so any sharing depends
    // on how that provider is bound.
    return proxyProvideHomeAds(module, userApiProvider.get());
  }

  public static AppModule_ProvideHomeAdsFactory create(AppModule module,
      Provider<UserApiInternal> userApiProvider) {
    return new AppModule_ProvideHomeAdsFactory(module, userApiProvider);
  }

  public static Observable<HomeAdsCard.HomeAds> proxyProvideHomeAds(AppModule instance,
      UserApiInternal userApi) {
    return Preconditions.checkNotNull(instance.provideHomeAds(userApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
