/*
 * Builds a PhotoStore from the injected context, a new OkHttpClient on every get call, and a
 * ProviderSupplier that wraps a lazily resolved DiskLruCache.
 */
package com.weldetra.android.kaylee.di

import android.content.Context

import com.weldetra.android.trion.file.DiskLruCache
import com.weldetra.android.trion.file.PhotoStore

import app.db.util.ProviderSupplier
import dagger.Lazy
import dagger.internal.DoubleCheck
import dagger.internal.Factory

import javax.inject.Provider

import okhttp3.OkHttpClient

class AppModule_ProvidePhotoStoreFactory(
    @JvmField val module: AppModule,
    @JvmField val contextProvider: Provider<Context>,
    @JvmField val cacheProvider: Provider<DiskLruCache>
) : Factory<PhotoStore> {
    override fun get(): PhotoStore {
        val context = contextProvider.get()
        // DoubleCheck.lazy memoizes the provider, so within this store the cache provider's get
        // runs at most once and later requests reuse that instance; each factory get call makes a
        // fresh Lazy.
        val cacheLazy: Lazy<DiskLruCache> = DoubleCheck.lazy(cacheProvider)
        // The disk cache is only resolved when the store first asks for it.
        return PhotoStore(
            context, OkHttpClient(),
            ProviderSupplier(cacheLazy, 1)
        )
    }
}
