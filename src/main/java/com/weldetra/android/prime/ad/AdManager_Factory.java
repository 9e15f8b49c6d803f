/*
 * Builds AdManager instances for the dependency graph from three providers. Each get call creates
 * a fresh manager and calls the context, prefs and ad-service providers in that order. Only the ad
 * service is stored on the result.
 */
package com.weldetra.android.prime.ad;

import android.content.Context;

import com.weldetra.android.kaylee.di.AppModule_ApplicationContextFactory;
import com.weldetra.android.kaylee.di.CommunityModule_ProvideAdServiceFactory;
import com.weldetra.android.prime.ad.network.AdService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdManager_Factory implements Factory {
  public final Provider<Context> contextProvider;

  public final Provider<AdPrefs> adPrefsProvider;

  public final Provider<AdService> adServiceProvider;

  /**
   * Takes the concrete factory types but keeps them as plain providers, so get depends only on the
   * Provider interface.
   */
  public AdManager_Factory(
      AppModule_ApplicationContextFactory contextProvider,
      AdPrefs_Factory adPrefsProvider,
      CommunityModule_ProvideAdServiceFactory adServiceProvider) {
    this.contextProvider = contextProvider;
    this.adPrefsProvider = adPrefsProvider;
    this.adServiceProvider = adServiceProvider;
  }

  @Override
  public final Object get() {
    contextProvider.get();
    AdManager manager = new AdManager();
    adPrefsProvider.get();
    manager.adService = adServiceProvider.get();
    return manager;
  }
}
