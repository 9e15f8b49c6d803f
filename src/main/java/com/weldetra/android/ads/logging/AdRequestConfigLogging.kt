package com.weldetra.android.ads.logging

import com.weldetra.android.ads.AdRequestConfig
import timber.log.Timber

/**
 * One line per field of the config, for debug logs. The text is logged only when print is true
 * and is always returned.
 */
fun AdRequestConfig.prettyLogAdRequestConfig(print: Boolean): String {
  val msg = "uuid:$uuid" +
    "\nadUnitId:$adUnitId" +
    "\nadSizes:$adSizes" +
    "\nrefreshInterval:$refreshInterval" +
    "\nnativeAdsOnly:$nativeAdsOnly"
  if (print) {
    Timber.v(msg)
  }
  return msg
}
