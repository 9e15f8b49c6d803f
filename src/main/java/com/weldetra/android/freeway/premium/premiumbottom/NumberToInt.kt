/*
 * Converts any Number to Int with toInt, so fractional parts are dropped.
 */
package com.weldetra.android.freeway.premium.premiumbottom

internal object NumberToInt : (Number) -> Int {
    override fun invoke(value: Number): Int = value.toInt()
}
