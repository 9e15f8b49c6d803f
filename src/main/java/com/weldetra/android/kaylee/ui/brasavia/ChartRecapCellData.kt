/*
 * Holds what one recap cell shows for a chart log: an icon, a name, a description, a warning flag,
 * the day's data and an optional second icon. The companion object lists three chart logs and
 * turns a sleep duration in minutes into localized hour and minute text.
 */
package com.weldetra.android.kaylee.ui.brasavia

import android.app.Application
import com.weldetra.android.kaylee.model.DailyData
import com.weldetra.android.nurture.R

data class ChartRecapCellData(
    val dataKey: String,
    val icon: Int,
    val name: String,
    val desc: CharSequence,
    val showWarning: Boolean,
    val dailyData: DailyData,
    val icon2: Int? = null
) {
  companion object {

    val chartLogs = arrayOf(
        ChartLog.LOG_VAGINAL_DISCHARGE,
        ChartLog.LOG_SYMPTOMS,
        ChartLog.LOG_MOODS
    )

    /** Formats a duration in minutes as hours and minutes, leaving out parts that are zero. */
    fun formatSleepDuration(minutes: Int, application: Application): String {
      // For example, 125 minutes gives h = 2 and m = 5, so both plural strings are joined by one
      // space; 60 gives only the hour text, and 0 gives an empty string.
      val h = minutes / 60
      val m = minutes % 60
      val sb = StringBuilder()
      if (h > 0) {
        val hourPlural = application.resources.getQuantityString(
            R.plurals.dailydata_dlg_sleep_h, h, h)
        sb.append(hourPlural)
      }
      if (m > 0) {
        val minutesPlural = application.resources.getQuantityString(
            R.plurals.dailydata_dlg_sleep_m, m, m)
        if (sb.isEmpty()) {
          sb.append(minutesPlural)
        } else {
          sb.append(" ")
          sb.append(minutesPlural)
        }
      }
      return sb.toString()
    }
  }
}
