/*
 * Turns contraction timer records into the rows of a history list. Each record becomes a row with
 * its clock time and a capped duration. The row also shows either the gap to the next newer
 * contraction or, for the newest one, a live timer. The rows are then grouped by calendar day,
 * days are ordered by daysSinceBase largest first, and each day opens with a date header and a
 * column-name row. TimerHistoryAdapter then picks the view for each row from its type.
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

class ContractionTimerViewModel(val app: Application) : TimerRecordBaseViewModel(app) {
  init {
    Injection.inject(app, this)
  }

  override fun mapHistoryItems(recordList: ArrayList<TimerRecord>): List<TimerHistoryAdapter.HistoryItem> {
    val recordItems = ArrayList<TimerHistoryAdapter.HistoryItem>()
    // The interval for record i is measured against record i - 1, so the list is expected newest
    // first, as the index-0 branch treats the first record as the most recent.
    for ((i, record) in recordList.withIndex()) {
      val date = Date(record.startTime * 1000L)
      val time =
          SimpleDateFormat("hh:mm aa", Locale.getDefault()).format(date)
      // Durations are in seconds and anything over 120 shows as >2:00; for example 150 s gives
      // >2:00, while 90 s is passed on as 90000 ms to formatDuration.
      val duration =
          if (record.duration > 2 * 60) ">2:00" else TimeTextUtil.formatDuration(record.duration * 1000L)

      if (i == 0) {
        // the most recent contraction shows a running timer from its start instead of an interval
        recordItems.add(
            TimerHistoryAdapter.TimerRecordItem(
                time = time,
                duration = duration,
                extraInfo = "",
                chronoBase = record.startTime * 1000L,
                uuid = record.uuid,
                record = record
            )
        )
      } else {
        val lastRecord = recordList[i - 1]
        // A previous start of 1000 and this start of 700 give a 300 s interval, formatted from
        // 300000 ms; anything over 1800 s shows as >30:00.
        val contractionInterval = lastRecord.startTime - record.startTime
        val recordInterval =
            if (contractionInterval > 30 * 60) ">30:00" else TimeTextUtil.formatDuration(
                contractionInterval * 1000L
            )
        recordItems.add(
            TimerHistoryAdapter.TimerRecordItem(
                time = time,
                duration = duration,
                extraInfo = recordInterval,
                chronoBase = 0L,
                uuid = record.uuid,
                record = record
            )
        )
      }
    }

    val dateRecordMap = LinkedHashMap<SimpleDate, ArrayList<TimerHistoryAdapter.HistoryItem>>()

    for (item in recordItems) {
      val simpleDate = SimpleDate.fromUnixSeconds((item as TimerHistoryAdapter.TimerRecordItem).record.startTime)
      dateRecordMap.getOrPut(simpleDate, { arrayListOf() }).add(item)
    }

    //sort date and merge items
    val dateList = dateRecordMap.keys.sortedByDescending { it.daysSinceBase() }
    val items = ArrayList<TimerHistoryAdapter.HistoryItem>()
    for (date in dateList) {
      val currentList = dateRecordMap[date]?.sortedByDescending { (it as TimerHistoryAdapter.TimerRecordItem).record.startTime }
      if (currentList.isNullOrEmpty()) continue
      // A day equal to SimpleDate.now() is labelled with the today string; every other day uses
      // the MMM dd, yyyy pattern.
      val dateDisplayText = if (date == SimpleDate.now()) {
        app.resources.getString(R.string.today)
      } else {
        date.format("MMM dd, yyyy")
      }
      items.add(TimerHistoryAdapter.DateItem(dateDisplayText))
      items.add(TimerHistoryAdapter.NameItem(R.array.column_name_for_contraction_timer))
      items.addAll(dateRecordMap[date]?.toList().orEmpty())
    }
    return items
  }

  override val recordType: Int get() {
    return 2
  }
}
