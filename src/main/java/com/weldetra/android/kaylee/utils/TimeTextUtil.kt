/*
 * Turns durations into text: milliseconds become a zero-padded clock string, and minutes become a
 * compact hours-and-minutes label.
 */
package com.weldetra.android.kaylee.utils

object TimeTextUtil {
  /**
   * Format the milliseconds into 'min:sec' string, prefixed with 'hour:' when at least one hour
   */
  @JvmStatic
  fun formatDuration(millis: Long): String {
    val sb = StringBuilder()
    // Leftover milliseconds are dropped by integer division, so 1999 becomes 1 second.
    val totalSeconds = millis / 1000
    val hour = totalSeconds / 3600
    if (hour > 0) {
      sb.append(String.format("%02d", hour))
      sb.append(":")
    }
    // For example, 3725000 ms is 3725 s, which gives hour 1, minutes 2 and seconds 5, shown as
    // "01:02:05".
    val totalMinutes = (totalSeconds - hour * 3600) / 60
    sb.append(String.format("%02d", totalMinutes))
    sb.append(":")
    val seconds = totalSeconds - hour * 3600 - totalMinutes * 60
    sb.append(String.format("%02d", seconds))
    return sb.toString()
  }

  @JvmStatic
  fun formatMinutes(totalMinutes: Int): String {
    if (totalMinutes == 0) {
      return "-h-m"
    }

    // For example, 125 gives "2h5m", 60 gives "1h" and 45 gives "45m".
    val hours = totalMinutes / 60
    val minutes = totalMinutes - hours * 60
    if (hours == 0) {
      return minutes.toString() + "m"
    } else if (minutes == 0) {
      return hours.toString() + "h"
    } else {
      return hours.toString() + "h" + minutes + "m"
    }
  }
}
