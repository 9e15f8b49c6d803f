/*
 * Turns kick counter records into history rows grouped by calendar day. Records are bucketed by
 * the day of their start time, and days are sorted by daysSinceBase largest first. Each non-empty
 * day gets a date header, a column-name row and then its records newest first. Every record row
 * carries its clock time, a capped duration and the kick count. Its chronoBase is 0, so the
 * adapter shows static text rather than a live timer.
 */
package com.weldetra.android.kaylee.ui.tool

import android.app.Application
import com.weldetra.android.kaylee.model.TimerRecord
import com.weldetra.android.kaylee.utils.TimeTextUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class KickCounterViewModel(val app: Application) : TimerRecordBaseViewModel(app) {
  init {
    Injection.inject(app, this)
  }

  override fun mapHistoryItems(recordList: ArrayList<TimerRecord>): List<TimerHistoryAdapter.HistoryItem> {
    val dateRecordMap = LinkedHashMap<SimpleDate, ArrayList<TimerRecord>>()

    for (item in recordList) {
      val simpleDate = SimpleDate.fromUnixSeconds(item.startTime)
      dateRecordMap.getOrPut(simpleDate, { arrayListOf() }).add(item)
    }

    //sort date and merge items
    val dateList = dateRecordMap.keys.sortedByDescending { it.daysSinceBase() }
    val items = ArrayList<TimerHistoryAdapter.HistoryItem>()
    for (date in dateList) {
      // A missing or empty day bucket is skipped, so no header is emitted without records under
      // it.
      val currentList = dateRecordMap[date]?.sortedByDescending { it.startTime } ?: continue
      if (currentList.isEmpty()) continue
      val dateDisplayText = if (date == SimpleDate.now()) {
        app.resources.getString(R.string.today)
      } else {
        date.format("MMM dd, yyyy")
      }
      items.add(TimerHistoryAdapter.DateItem(dateDisplayText))
      items.add(TimerHistoryAdapter.NameItem(R.array.column_name_for_kick_counter))
      for (record in currentList) {
        val date = Date(record.startTime * 1000L)
        val time =
            SimpleDateFormat("hh:mm aa", Locale.getDefault()).format(date)
        // Durations are in seconds; anything above 86400 (one day) shows as >24:00:00, otherwise
        // 3600 s becomes 3600000 ms for formatDuration.
        val duration =
            if (record.duration > 86400L) ">24:00:00" else TimeTextUtil.formatDuration(record.duration * 1000L)

        items.add(
            TimerHistoryAdapter.TimerRecordItem(
                time = time,
                duration = duration,
                extraInfo = record.count.toString(),
                chronoBase = 0L,
                uuid = record.uuid,
                record = record
            )
        )
      }
    }
    return items
  }

  override val recordType: Int get() {
    return 1
  }
}
