/*
 * Keeps in-memory copies of the Amazon, Nativo and DFP debug settings, which loadPrefs fills from
 * AdsPrefs. Each getter takes a Context and calls loadPrefs before it returns its field. The
 * setters need no Context and change only the in-memory field, never AdsPrefs.
 */
package com.weldetra.android.ads.debug

import android.content.Context
import net.sydalor.sdk.ntvcore.NtvAdData

/**
 * A static configuration to enable/disable SDKs at runtime for debugging purposes.
 */
object ElnoBexConfig {

  /**
   * Guards loadPrefs: the copy from AdsPrefs runs only while this flag is false.
   */
  private var loaded = false

  /*------------------- Nativo -------------------*/
  private var nativoEnabled: Boolean = false
  private var nativoTestUnitIdEnabled: Boolean = false
  /**
   * Holds this default until loadPrefs replaces it with the stored Nativo test ad type.
   */
  private var nativoAdType: NtvAdData.NtvAdType = NtvAdData.NtvAdType.NATIVE

  fun isNavitoTestUnitIdEnabled(context: Context): Boolean {
    loadPrefs(context)
    return nativoTestUnitIdEnabled
  }

  fun getNavitoAdType(context: Context): NtvAdData.NtvAdType {
    loadPrefs(context)
    return nativoAdType
  }

  fun isNavitoEnabled(context: Context): Boolean {
    loadPrefs(context)
    return nativoEnabled
  }

  /**
   * Changes only this object's field; the value held in AdsPrefs stays as it was.
   */
  fun setNavitoEnabled(enabled: Boolean) {
    nativoEnabled = enabled
  }

  fun setNavitoAdType(adType: NtvAdData.NtvAdType) {
    nativoAdType = adType
  }


  fun setNavitoTestUnitIdEnabled(enabled: Boolean) {
    nativoTestUnitIdEnabled = enabled
  }



  /*------------------- DFP -------------------*/
  private var dfpEnabled: Boolean = false
  private var dfpTestUnitIdEnabled: Boolean = false
  /**
   * Stays empty until loadPrefs copies getDfpTestUnitId into it.
   */
  private var dfpUnitId: String = ""

  fun getDfpUnitId(context: Context): String {
    loadPrefs(context)
    return dfpUnitId
  }

  fun setDfpEnabled(enabled: Boolean) {
    dfpEnabled = enabled
  }

  fun setDfpTestUnitIdEnabled(enabled: Boolean) {
    dfpTestUnitIdEnabled = enabled
  }

  fun setDfpUnitId(unitId: String) {
    dfpUnitId = unitId
  }

  fun isDfpEnabled(context: Context): Boolean {
    loadPrefs(context)
    return dfpEnabled
  }

  fun isDfpTestUnitIdEnabled(context: Context): Boolean {
    loadPrefs(context)
    return dfpTestUnitIdEnabled
  }

  /*------------------- Amazon -------------------*/
  private var amazonEnabled: Boolean = false

  fun isAmazonEnabled(context: Context): Boolean {
    loadPrefs(context)
    return amazonEnabled
  }

  fun setAmazonEnabled(enabled: Boolean) {
    this.amazonEnabled = enabled
  }


  /**
   * While loaded is false, this builds an AdsPrefs from the given context and overwrites all seven
   * fields with the stored values. Any value set earlier through the setters is replaced as well.
   */
  fun loadPrefs(context: Context) {
    if (!loaded) {
      val adsPrefs = AdsPrefs(context)

      amazonEnabled = adsPrefs.isAmazonTestEnabled()
      nativoEnabled = adsPrefs.isNavitoTestEnabled()
      nativoTestUnitIdEnabled = adsPrefs.isNavitoTestUnitIdEnabled()
      nativoAdType = adsPrefs.getNavitoTestAdType()
      dfpEnabled = adsPrefs.isDfpAdsEnabled()
      dfpTestUnitIdEnabled = adsPrefs.isDfpTestUnitIdEnabled()
      dfpUnitId = adsPrefs.getDfpTestUnitId()
    }
  }
}
