/*
 * Dagger factory that keeps the HomeAds observable provider and passes it to a new HomeAdsCache on
 * every get() call.
 */
package com.weldetra.android.trion.widget;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Observable;

public final class HomeAdsCache_Factory implements Factory<HomeAdsCache> {
  public final Provider<Observable<HomeAdsCard.HomeAds>> provider;

  public HomeAdsCache_Factory(Provider<Observable<HomeAdsCard.HomeAds>> provider) {
    this.provider = provider;
  }

  @Override
  public HomeAdsCache get() {
    return new HomeAdsCache(provider);
  }
}
