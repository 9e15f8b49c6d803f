/*
 * Feed payload wrapping an AdRequestConfig; equality and hashing use only its uuid.
 */
package com.weldetra.android.kaylee.ui.newhome

import com.weldetra.android.ads.AdRequestConfig

class BaseDFPAdsData(
    val adRequestConfig: AdRequestConfig
) : CardData() {
  override fun equals(other: Any?): Boolean {
    return other is BaseDFPAdsData && adRequestConfig.uuid == other.adRequestConfig.uuid
  }

  override fun hashCode(): Int {
    return adRequestConfig.uuid.hashCode()
  }
}
