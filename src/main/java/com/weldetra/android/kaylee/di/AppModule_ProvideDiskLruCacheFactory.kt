/*
 * Opens the image disk cache in the image_store_cache folder under the application's cache
 * directory.
 */
package com.weldetra.android.kaylee.di

import android.app.Application
import com.weldetra.android.trion.file.DiskLruCache
import dagger.internal.Factory
import java.io.File
import java.io.IOException
import javax.inject.Provider

public class AppModule_ProvideDiskLruCacheFactory(
  private val module: AppModule,
  private val applicationProvider: Provider<Application>,
) : Factory<DiskLruCache> {
  override fun get(): DiskLruCache {
    val context: Application = applicationProvider.get()
    val cacheDir = context.cacheDir
    val file = File(cacheDir, "image_store_cache")
    // Creates the folder and its parents when missing. When the folder already exists, mkdirs
    // returns false and the code goes on.
    file.mkdirs()
    try {
      return DiskLruCache.open(file)
    } catch (e: IOException) {
      // Turns the checked IOException into an unchecked exception, matching the Factory get
      // signature.
      throw IllegalStateException("Open disk cache fail")
    }
  }
}
