/*
 * Converts "yyyy.MM.dd HH:mm:ss" text, read in the device's default time zone, to epoch
 * milliseconds. Empty text or text that fails to parse yields 0.
 */
@file:JvmName("IapPurchaseKt")

package com.weldetra.android.freeway.premium.model

import android.text.TextUtils
import timber.log.Timber
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

fun parseTimestamp(time: String): Long {
    if(TextUtils.isEmpty(time)) return 0L
    try {
        // A new formatter is built on each call because SimpleDateFormat instances are not
        // thread-safe.
        val sdf = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.ENGLISH).apply {
            timeZone = TimeZone.getDefault()
        }
        val date = sdf.parse(time)
        return date.time
    } catch (e: ParseException) {
        Timber.d("Unable to Parse: $time")
        return 0L
    }
}
