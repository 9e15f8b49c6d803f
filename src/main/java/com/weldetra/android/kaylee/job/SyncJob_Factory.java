/*
 * Builds SyncJob instances for Dagger from five stored providers, one per constructor dependency.
 * Construction only keeps the providers; each get call asks all of them for values and passes
 * those to a new SyncJob.
 */
package com.weldetra.android.kaylee.job;

import com.weldetra.android.freeway.bundle.BundleManager;
import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.sync.Puller;
import com.weldetra.android.kaylee.sync.Pusher;
import com.weldetra.android.kaylee.ui.ads.DFPAdsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncJob_Factory implements Factory<SyncJob> {
  /**
   * Kept as providers so each dependency is resolved when get is called, not when the factory is
   * built.
   */
  private final Provider<NurtureAccounts> nurtureAccountsProvider;

  private final Provider<Pusher> pusherProvider;

  private final Provider<Puller> pullerProvider;

  private final Provider<BundleManager> bundleManagerProvider;

  private final Provider<DFPAdsManager> dfpAdsManagerProvider;

  public SyncJob_Factory(Provider<NurtureAccounts> nurtureAccountsProvider,
      Provider<Pusher> pusherProvider, Provider<Puller> pullerProvider,
      Provider<BundleManager> bundleManagerProvider,
      Provider<DFPAdsManager> dfpAdsManagerProvider) {
    this.nurtureAccountsProvider = nurtureAccountsProvider;
    this.pusherProvider = pusherProvider;
    this.pullerProvider = pullerProvider;
    this.bundleManagerProvider = bundleManagerProvider;
    this.dfpAdsManagerProvider = dfpAdsManagerProvider;
  }

  @Override
  public SyncJob get() {
    // Arguments follow SyncJob's constructor order, where the bundle manager comes before the ads
    // manager, unlike the ads-first order of this factory's create.
    return new SyncJob(nurtureAccountsProvider.get(), pusherProvider.get(), pullerProvider.get(), bundleManagerProvider.get(), dfpAdsManagerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; parameters are stored unchanged.
   */
  public static SyncJob_Factory create(Provider<NurtureAccounts> nurtureAccountsProvider,
      Provider<Pusher> pusherProvider, Provider<Puller> pullerProvider,
      Provider<BundleManager> bundleManagerProvider,
      Provider<DFPAdsManager> dfpAdsManagerProvider) {
    return new SyncJob_Factory(nurtureAccountsProvider, pusherProvider, pullerProvider, bundleManagerProvider, dfpAdsManagerProvider);
  }
}
