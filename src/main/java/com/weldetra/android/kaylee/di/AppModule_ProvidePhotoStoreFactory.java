/*
 * Builds the PhotoStore by giving AppModule.providePhotoStore a Context and a lazily resolved
 * DiskLruCache. get() fetches the Context at once, while the cache is wrapped so the module can
 * put off obtaining it.
 */
package com.weldetra.android.kaylee.di;

import android.content.Context;

import com.weldetra.android.trion.file.DiskLruCache;
import com.weldetra.android.trion.file.PhotoStore;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePhotoStoreFactory implements Factory<PhotoStore> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DiskLruCache> diskLruCacheProvider;

  public AppModule_ProvidePhotoStoreFactory(AppModule module, Provider<Context> contextProvider,
      Provider<DiskLruCache> diskLruCacheProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.diskLruCacheProvider = diskLruCacheProvider;
  }

  @Override
  public PhotoStore get() {
    // DoubleCheck.lazy runs diskLruCacheProvider.get() only on the first Lazy.get() and returns
    // that same cache afterwards; a new Lazy is made on each get(), so separate PhotoStores do not
    // share this memo.
    return proxyProvidePhotoStore(module, contextProvider.get(), DoubleCheck.lazy(diskLruCacheProvider));
  }

  public static AppModule_ProvidePhotoStoreFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<DiskLruCache> diskLruCacheProvider) {
    return new AppModule_ProvidePhotoStoreFactory(module, contextProvider, diskLruCacheProvider);
  }

  public static PhotoStore proxyProvidePhotoStore(AppModule instance, Context context,
      Lazy<DiskLruCache> diskLruCache) {
    return Preconditions.checkNotNull(instance.providePhotoStore(context, diskLruCache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
