/*
 * Injects a DiskLruCache provider into a CacheProvider by writing the field directly.
 */
package com.weldetra.android.trion.file;

import javax.inject.Provider;

public final class CacheProvider_MembersInjector {
  public static void injectDiskCacheProvider(CacheProvider instance,
      Provider<DiskLruCache> diskCacheProvider) {
    // Stores the provider rather than a cache, so CacheProvider obtains the cache later through
    // get().
    instance.diskCacheProvider = diskCacheProvider;
  }
}
