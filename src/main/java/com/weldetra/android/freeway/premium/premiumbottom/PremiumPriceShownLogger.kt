/*
 * Writes an info log line recording whether the price button shows.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import timber.log.Timber

internal fun logPremiumPriceShown(show: Boolean) {
    Timber.i("premium price button view model show: $show")
}
