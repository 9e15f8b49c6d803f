/*
 * Turns an epoch-seconds timestamp into a relative-age label by picking the largest fitting unit
 * band.
 */
package com.weldetra.android.video.utils

import android.content.Context
import com.weldetra.android.prime.R
import com.weldetra.android.trion.data.SimpleDate

// time is in epoch seconds; falls back to a "MMM dd" date after a week
fun formatTimeAgo(time: Long, context: Context): String {
  // A future timestamp gives a negative value, which also lands in the "Just now" branch.
  val seconds = System.currentTimeMillis() / 1000 - time
  return when {
    seconds < 60 -> "Just now"
    seconds < 60 * 60 -> {
      // Integer division truncates, so 119 seconds gives 1 and selects the singular plural form.
      val mins = (seconds / 60).toInt()
      context.resources.getQuantityString(R.plurals._min_ago, mins, mins)
    }
    seconds < 60 * 60 * 24 -> {
      val hours = (seconds / (60 * 60)).toInt()
      context.resources.getQuantityString(R.plurals._hour_ago, hours, hours)
    }
    seconds < 60 * 60 * 24 * 7 -> {
      // For example, 6 days 23 hours still yields 6.
      val days = (seconds / (60 * 60 * 24)).toInt()
      context.resources.getQuantityString(R.plurals._day_ago, days, days)
    }
    else -> SimpleDate.fromUnixSeconds(time).format("MMM dd")
  }
}
