/*
 * Caches the ad request configuration for app-open ads as JSON in the application's app-open data
 * store, under a fixed string key, using a Moshi adapter for the config class. fetchValue builds a
 * fresh value by resolving the ad unit id for landingRoute and creating a config from it. It then
 * replaces the config's sizes with the single banner size that adSize derives from the screen
 * dimensions in dp.
 */
package com.weldetra.android.kaylee

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.weldetra.android.ads.AdRequestConfig
import com.google.android.gms.ads.AdSize
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class AdRequestConfigCache(
    private val application: AppOpenAdApplication,
    moshi: Moshi
) : JsonClassCache<AdRequestConfig>(
    moshi = moshi,
) {
    override fun getPreferenceKey() = stringPreferencesKey("adRequestConfig")
    override fun getDataStore(): DataStore<Preferences> = application.appOpenStore

    override val adapter: JsonAdapter<AdRequestConfig> = moshi.adapter(AdRequestConfig::class.java)

    /**
     * Runs on the IO dispatcher because toBlocking().first() blocks the thread until the unit id
     * arrives; any exception from that chain or from adSize is logged and turns into a null
     * result.
     */
    override suspend fun fetchValue(): AdRequestConfig? {
        return withContext(Dispatchers.IO) {
            var adRequestConfig: AdRequestConfig? = null
            try {
                adRequestConfig = application
                    .dfpAdsManager
                    .getUnitId(landingRoute)
                    .toBlocking()
                    .first()
                    .createAdRequestConfig("app-open-ads", false)

                val adSize = adSize()
                // Overwrites any sizes the config already had with a one-element array.
                adRequestConfig.adSizeArray = arrayOf(adSize)
            } catch (e: Exception) {
                Timber.w(e)
            }
            adRequestConfig
        }
    }

    /**
     * Example: 400 by 800 dp gives a cap of min(90, 120) = 90; 400 is at most 432, so the height
     * is round(400 / 320 * 50) = 63, which lies within 50..90, giving AdSize(400, 63).
     */
    fun adSize(): AdSize {
        val screenWidthDp =
            (application.resources.displayMetrics.widthPixels / application.resources.displayMetrics.density).toInt()

        val context = application.applicationContext ?: application
        val resources = context.resources
        val displayMetrics = resources?.displayMetrics
        val screenHeightDp = if (resources != null && displayMetrics != null && resources.configuration != null) {
            Math.round(displayMetrics.heightPixels / displayMetrics.density)
        } else {
            -1
        }

        // -1 marks missing resources or display metrics, so the result is AdSize.INVALID instead
        // of a computed size.
        val adSize = if (screenHeightDp == -1) {
            AdSize.INVALID
        } else {
            // banner height scales with the width, capped at 15% of the screen height, at least 50
            val maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15f))
            val bannerHeight = if (screenWidthDp > 655) {
                Math.round(screenWidthDp / 728.0f * 90.0f)
            } else if (screenWidthDp > 632) {
                81
            } else if (screenWidthDp > 526) {
                Math.round(screenWidthDp / 468.0f * 60.0f)
            } else if (screenWidthDp > 432) {
                68
            } else {
                Math.round(screenWidthDp / 320.0f * 50.0f)
            }
            AdSize(screenWidthDp, Math.max(Math.min(bannerHeight, maxHeight), 50))
        }

        return adSize
    }
}
