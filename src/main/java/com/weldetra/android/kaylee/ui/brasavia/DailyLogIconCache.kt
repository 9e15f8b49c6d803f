/*
 * Builds a Fresco cache key from a resource id and requested size, then looks for the Bitmap in
 * the memory map and then in Fresco's main disk cache. On a full miss, getIcon decodes the
 * resource and writes only to disk, so the memory tier is filled on the next lookup that finds the
 * bitmap on disk. Both disk paths reach Fresco's image pipeline singleton, so Fresco must be
 * initialized before any lookup.
 */
package com.weldetra.android.kaylee.ui.brasavia

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.facebook.cache.common.SimpleCacheKey
import com.facebook.cache.common.WriterCallback
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.weldetra.android.kaylee.utils.ImageLoadUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import timber.log.Timber

/**
 * Manages caching of Bitmaps for iconography displayed in the daily log.
 *
 * Uses a 3-tiered caching strategy, first checking a simple in-memory Map, then checking Fresco's
 * disk cache, then loading from its packaged resources.
 */

class DailyLogIconCache {

    /**
     * Keyed by the cache key's toString(), so memory and disk entries for one icon share one
     * string.
     */
    val memoryCache = BitmapMemoryCache()

    companion object {

        // The key encodes both dimensions, so one resource at different sizes gets separate
        // entries: id 7 at 48x48 gives "daily_log_icon_7_48_48".
        fun createKey(
            resId: String,
            reqWidth: Int,
            reqHeight: Int
        ) = SimpleCacheKey("daily_log_icon_${resId}_${reqWidth}_$reqHeight")
    }

    fun getIcon(
        resources: Resources,
        resId: Int,
        reqWidth: Int,
        reqHeight: Int
    ): Bitmap {

        val key =
            createKey(resId.toString(), reqWidth, reqHeight)

        // A failed lookup from any cause returns null here, so decoding from resources is the
        // final fallback.
        return loadBitmap(key)
            ?: ImageLoadUtil.decodeSampledBitmap(resources, resId, reqWidth, reqHeight).also {
                writeToDiskCache(it, key)
            }
    }


    /**
     * Returns null on a full miss and also when any exception is thrown on the disk path, which
     * getIcon treats as a miss.
     */
    fun loadBitmap(key: SimpleCacheKey): Bitmap? {
        // Check memory cache
        return memoryCache[key.toString()]?.also {
            Timber.d("Successful read from memory cache for %s", key.toString())
        } ?: run {
            // Bitmap not found in memory cache
            // Check disk cache
            try {
                val stream = readFromDiskCache(key)
                if (stream != null) {
                    Timber.d("Put %s into memory cache", key.toString())
                    // use closes the disk stream even if decoding throws.
                    val bmp = stream.use { BitmapFactory.decodeStream(it) }
                    memoryCache[key.toString()] = bmp
                    bmp
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }
    }


    /**
     * The caller owns the returned open stream and must close it. Only IOException is swallowed
     * here; other exceptions reach loadBitmap's catch.
     */
    fun readFromDiskCache(key: SimpleCacheKey): InputStream? {
        return try {
            ImagePipelineFactory.getInstance()
                .mainFileCache
                .getResource(key)
                ?.openStream()
                .also {
                    if (it == null) {
                        Timber.d("Disk cache miss for %s", key.toString())
                    } else {
                        Timber.i("Successful read from disk cache for %s", key.toString())
                    }
                }
        } catch (e: IOException) {
            null
        }
    }

    fun writeToDiskCache(bmp: Bitmap, key: SimpleCacheKey) {
        try {
            val bos = ByteArrayOutputStream()
            // Compressing into a byte array first means the writer callback only copies finished
            // bytes. PNG is lossless, so the quality argument has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, bos)
            val compressed = bos.toByteArray()

            Fresco.getImagePipelineFactory().mainFileCache.apply {
                insert(key, WriterCallback { it.write(compressed) })
            }
        } catch (e: IOException) {
            Timber.e(e)
        }
    }

    /**
     * clearCache snapshots the values, empties the map so no lookup returns them, then recycles
     * them; any bitmap still held elsewhere becomes unusable.
     */
    class BitmapMemoryCache : ConcurrentHashMap<String, Bitmap>() {

        fun clearCache() {
            FirebaseCrashlytics.getInstance().log("BitmapMemoryCache: clearCache")
            val copy: Collection<Bitmap> = this.values.toList()
            this.clear()
            copy.forEach {
                it.recycle()
            }
        }
    }
}
