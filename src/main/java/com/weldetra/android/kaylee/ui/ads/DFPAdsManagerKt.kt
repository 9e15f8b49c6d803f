/*
 * Builds a multi-line debug dump of a snapshot headed by its hash code. It logs the dump at
 * verbose level only when print is true and always returns it.
 */
@file:JvmName("DFPAdsManagerKt")

package com.weldetra.android.kaylee.ui.ads

import com.weldetra.android.ads.logging.prettyLogAdRequestConfig
import timber.log.Timber

fun InterstitialAd.toLogString(print: Boolean): String {
  val debugMsg = "${hashCode()}:" +
    "\nloadAdConfigState:${loadAdConfigState}" +
    "\nsiblingTaskState :${siblingTaskState}" +
    "\nadRequestConfig  :${adRequestConfig?.prettyLogAdRequestConfig(false)}" +
    "\ncntLoadAdFromSdk :${cntLoadAdFromSdk}"

  if (print) {
    Timber.v(debugMsg)
  }
  return debugMsg
}
