/*
 * Offers a single ad-event entry point taking a context and ad type.
 */
package com.weldetra.android.ads.logging

import android.content.Context

object AppsFlyerAdsLoggingUtils {

    fun logAdEvent(applicationContext: Context, adType: String) {

    }
}
