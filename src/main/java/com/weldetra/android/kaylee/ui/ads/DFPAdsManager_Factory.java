/*
 * Dagger factory that builds a DFPAdsManager from the context, ads API and pusher providers it
 * keeps in fields.
 */
package com.weldetra.android.kaylee.ui.ads;

import android.content.Context;

import com.weldetra.android.ads.rest.AdsApi;
import com.weldetra.android.kaylee.sync.Pusher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DFPAdsManager_Factory implements Factory<DFPAdsManager> {
  public final Provider<Context> contextProvider;

  public final Provider<AdsApi> adsApiProvider;

  public final Provider<Pusher> pusherProvider;

  public DFPAdsManager_Factory(
      Provider<Context> contextProvider,
      Provider<AdsApi> adsApiProvider,
      Provider<Pusher> pusherProvider) {
    this.contextProvider = contextProvider;
    this.adsApiProvider = adsApiProvider;
    this.pusherProvider = pusherProvider;
  }

  @Override
  public DFPAdsManager get() {
    // Each call asks every provider again and constructs a new manager; this factory keeps no
    // instance between calls.
    return new DFPAdsManager(contextProvider.get(), adsApiProvider.get(), pusherProvider.get());
  }
}
