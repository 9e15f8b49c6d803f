/*
 * Immutable snapshot of an interstitial load: config state, sibling-task state, request config and
 * SDK load count.
 */
package com.weldetra.android.kaylee.ui.ads

import com.weldetra.android.ads.AdRequestConfig

class InterstitialAd constructor(
  val loadAdConfigState: State?,
  val siblingTaskState: State?,
  val adRequestConfig: AdRequestConfig? = null,
  val cntLoadAdFromSdk: Int = 0
)
