/*
 * A Dagger Android subcomponent contract that member-injects CacheProvider instances.
 */
package com.weldetra.android.trion.di;

import com.weldetra.android.trion.file.CacheProvider;

import dagger.android.AndroidInjector;

public interface TrionBinding_BindCacheProvider$CacheProviderSubcomponent extends AndroidInjector<CacheProvider> {
  /**
   * Dagger uses this factory to create the injector for a given CacheProvider.
   */
  interface Factory extends AndroidInjector.Factory<CacheProvider> {
  }
}
