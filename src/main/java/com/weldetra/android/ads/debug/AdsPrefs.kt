/*
 * Stores ad debug switches for the Amazon, DFP and Navito ad paths in lazily opened
 * SharedPreferences. It also maps the Navito ad type to and from short string keys. Getters read
 * from the shared preferences instance with fixed defaults. Each setter queues a write with
 * apply() and then forwards the same value to ElnoBexConfig, so the stored value and the live
 * config move together.
 */
package com.weldetra.android.ads.debug

import android.content.Context
import android.content.SharedPreferences
import com.google.common.base.Supplier
import com.google.common.base.Suppliers
import net.sydalor.sdk.ntvcore.NtvAdData.NtvAdType

/**
 * Persists ad debug switches in the private "ads_global_prefs" file. Every setter also pushes the
 * new value to ElnoBexConfig after queuing the write.
 */
class AdsPrefs constructor(context: Context) {

  companion object {

    /**
     * The stored strings are matched by exact equality in adTypeFromKey, so renaming one
     * (including "noFIll") makes any value already saved under it read back as NATIVE.
     */
    private const val nativeTypeKey = "native"
    private const val videoTypeKey = "video"
    private const val videoAutoPlayTypeKey = "videoAutoPlay"
    private const val standardDisplayTypeKey = "standardDisplay"
    private const val noFillTypeKey = "noFIll"
    /**
     * nativeImageTestUrl doubles as the default DFP test unit when none is stored.
     */
    val nativeVideoTestUrl = "/21727080697/test/native-video-only"
    val nativeImageTestUrl = "/21727080697/test/native-image-only"
    val bannerTestUrl = "/21727080697/test/banner-only"
    val noFillTestUrl = "/21727080697/test/no-fill"
    val frequencyCapTestUrl = "/21727080697/test/test-frequency-cap"
  }

  /**
   * Memoized so getSharedPreferences runs on the first get() call rather than in the constructor,
   * and only once; the Context is held until then.
   */
  private val preferencesSupplier: Supplier<SharedPreferences> =
    Suppliers.memoize(Supplier {
      context.getSharedPreferences(
        "ads_global_prefs",
        Context.MODE_PRIVATE
      )
    })

  private val amazonTestEnabledKey = "amazon_test_enabled"
  private val dfpAdsEnabledKey = "dfp_ads_enabled"
  private val dfpTestUnitIdKey = "dfp_test_unit_id"
  private val dfpTestUnitIdEnabledKey = "dfp_test_unit_id_enabled"
  private val navitoTestAdTypeKey = "navito_test_ad_type"
  private val navitoTestEnabledKey = "navito_test_enabled"
  private val navitoTestUnitIdEnabledKey = "navito_test_unit_id_enabled"

  /**
   * A null or unrecognised key falls to NATIVE; for example, "videoAutoPlay" gives
   * IN_FEED_AUTO_PLAY_VIDEO and "" gives NATIVE.
   */
  private fun adTypeFromKey(key: String?): NtvAdType {
    return when {
      key == videoTypeKey -> NtvAdType.IN_FEED_VIDEO
      key == videoAutoPlayTypeKey -> NtvAdType.IN_FEED_AUTO_PLAY_VIDEO
      key == standardDisplayTypeKey -> NtvAdType.STANDARD_DISPLAY
      key == noFillTypeKey -> NtvAdType.NO_FILL
      // Default to native
      else -> NtvAdType.NATIVE
    }
  }

  /**
   * Inverse of adTypeFromKey; every type outside the four listed cases is saved as "native", which
   * reads back as NATIVE.
   */
  private fun keyForAdType(type: NtvAdType): String {
    when (type) {
      NtvAdType.IN_FEED_VIDEO -> {
        return videoTypeKey
      }

      NtvAdType.IN_FEED_AUTO_PLAY_VIDEO -> {
        return videoAutoPlayTypeKey
      }

      NtvAdType.STANDARD_DISPLAY -> {
        return standardDisplayTypeKey
      }

      NtvAdType.NO_FILL -> {
        return noFillTypeKey
      }

      else -> {
        // Default to native
        return nativeTypeKey
      }
    }
  }

  fun isAmazonTestEnabled(): Boolean {
    return preferencesSupplier.get().getBoolean(amazonTestEnabledKey, false)
  }

  fun isDfpAdsEnabled(): Boolean {
    // DFP ads default to on, while the other switches here default to off.
    return preferencesSupplier.get().getBoolean(dfpAdsEnabledKey, true)
  }

  fun getDfpTestUnitId(): String {
    // The elvis covers a null that was stored explicitly, since the default argument only applies
    // when the key is absent.
    return preferencesSupplier.get().getString(dfpTestUnitIdKey, nativeImageTestUrl) ?:
        nativeImageTestUrl
  }

  fun isDfpTestUnitIdEnabled(): Boolean {
    return preferencesSupplier.get().getBoolean(dfpTestUnitIdEnabledKey, false)
  }

  fun getNavitoTestAdType(): NtvAdType {
    // A null default means a type never set reads back as NATIVE.
    val key = preferencesSupplier.get().getString(navitoTestAdTypeKey, null)
    return adTypeFromKey(key)
  }

  fun isNavitoTestEnabled(): Boolean {
    return preferencesSupplier.get().getBoolean(navitoTestEnabledKey, false)
  }

  fun isNavitoTestUnitIdEnabled(): Boolean {
    return preferencesSupplier.get().getBoolean(navitoTestUnitIdEnabledKey, false)
  }

  fun setAmazonTestEnabled(enabled: Boolean) {
    val editor = preferencesSupplier.get().edit()
    editor.putBoolean(amazonTestEnabledKey, enabled)
    // apply() updates the in-memory preferences at once and writes to disk in the background, so
    // later getters see the new value right away.
    editor.apply()

    ElnoBexConfig.setAmazonEnabled(enabled)
  }

  fun setDfpAdsEnabled(enabled: Boolean) {
    val editor = preferencesSupplier.get().edit()
    editor.putBoolean(dfpAdsEnabledKey, enabled)
    editor.apply()

    ElnoBexConfig.setDfpEnabled(enabled)
  }

  fun setDfpTestUnitId(unitId: String) {
    val editor = preferencesSupplier.get().edit()
    editor.putString(dfpTestUnitIdKey, unitId)
    editor.apply()

    ElnoBexConfig.setDfpUnitId(unitId)
  }

  fun setDfpTestUnitIdEnabled(enabled: Boolean) {
    val editor = preferencesSupplier.get().edit()
    editor.putBoolean(dfpTestUnitIdEnabledKey, enabled)
    editor.apply()

    ElnoBexConfig.setDfpTestUnitIdEnabled(enabled)
  }

  fun setNavitoTestAdType(type: NtvAdType) {
    val editor = preferencesSupplier.get().edit()
    // Stores the short key rather than the enum name, so only the five mapped keys ever reach
    // storage.
    editor.putString(navitoTestAdTypeKey, keyForAdType(type))
    editor.apply()

    ElnoBexConfig.setNavitoAdType(type)
  }

  fun setNavitoTestEnabled(enabled: Boolean) {
    val editor = preferencesSupplier.get().edit()
    editor.putBoolean(navitoTestEnabledKey, enabled)
    editor.apply()

    ElnoBexConfig.setNavitoEnabled(enabled)
  }

  fun setNavitoTestUnitIdEnabled(enabled: Boolean) {
    val editor = preferencesSupplier.get().edit()
    editor.putBoolean(navitoTestUnitIdEnabledKey, enabled)
    editor.apply()

    ElnoBexConfig.setNavitoTestUnitIdEnabled(enabled)
  }
}
