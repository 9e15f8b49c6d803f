/*
 * Same conversion as NumberToInt: Number.toInt, so fractional parts are dropped.
 */
package com.weldetra.android.freeway.premium.premiumbottom

internal object NumberToIntSecond : (Number) -> Int {
    override fun invoke(value: Number): Int = value.toInt()
}
