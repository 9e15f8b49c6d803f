/*
 * Wraps a Provider of HomeAds observables; HomeAdsCard calls provider.get() on every load to
 * obtain the stream it subscribes to.
 */
package com.weldetra.android.trion.widget;

import javax.inject.Provider;

import rx.Observable;

public class HomeAdsCache {
  public final Provider<Observable<HomeAdsCard.HomeAds>> provider;

  public HomeAdsCache(Provider<Observable<HomeAdsCard.HomeAds>> provider) {
    super();

    this.provider = provider;
  }
}
