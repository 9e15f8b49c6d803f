package com.weldetra.android.kaylee.ui.brasavia

import android.app.Application
import com.weldetra.android.kaylee.db.DbHelper
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.model.DailyDataCompat
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.ui.dailydata.filterDailyDataForStage
import com.weldetra.android.kaylee.ui.dailydata.groupByChartLog
import com.weldetra.android.prime.db.annotations.Processor
import com.weldetra.android.trion.data.SimpleDate
import java.util.TreeMap
import java.util.TreeSet
import timber.log.Timber

/**
 * A sliding window cache for managing BrasaViaData instances.
 *
 * @param pregnancyStatusManager the pregnancy status manager
 * @param userManager the user manager
 * @param dbModel the db model to load data from
 */
class DailyBrasaViaCache constructor(
    private val pregnancyStatusManager: PregnancyStatusManager,
    private val userManager: UserManager,
    private val dbModel: DbModel
) {

  /**
   * The oldest datetime has been loaded in the cache
   */
  var oldestDate: SimpleDate? = null

  /**
   * The newest datetime has been loaded in the cache
   */
  var newestDate: SimpleDate? = null

  /** Cached chart data keyed by date. */
  val cache = SlideWindowCache<SimpleDate, BrasaViaData>()

  /** A sorted set of dates has been loaded. */
  val cachedDates = TreeSet<SimpleDate>()

  fun buildChartData(
      application: Application,
      dailyRecords: List<DailyDataCompat>
  ): Map<SimpleDate, BrasaViaData> {
    // Days whose filtered data is empty are dropped, so the map only holds dates that have
    // something to chart.
    return dailyRecords.groupBy { it.date }
        .mapValues { (date, list) ->
          list.filterDailyDataForStage(date, userManager, pregnancyStatusManager)
              .groupByChartLog()
        }
        .mapNotNull { (date, dataMap) ->
          if (dataMap.isEmpty()) null
          else date to BrasaViaData.createBrasaViaData(application, date, dataMap)
        }.toMap()
  }

  /**
   * Sometimes when user try to get the chart data, the date is too far in the past or the future
   * that they may not exist in the local database, or simply some records are missing. To handle
   * this case, we fetch the data directly. Note that the fetching process happens recursively,
   * which means we may fetch larger amount of data.
   */
  fun fetchBackendChartData(
      application: Application,
      date: SimpleDate,
      count: Int,
      inclusive: Boolean,
      forward: Boolean
  ): LinkedHashMap<SimpleDate, BrasaViaData> {
    val result = LinkedHashMap<SimpleDate, BrasaViaData>()
    // A non-positive count returns an empty map without querying anything or moving the
    // boundaries.
    if (count <= 0) return result
    val recordMap: List<DailyDataCompat>

    if (forward) {
      // forward means we are fetching a range of days before anchorDate
      Timber.d("getBeforeDataFromBackend -> anchorDate: $date, beforeCount: $count, inclusive: $inclusive")
      recordMap = if (count > 0) {
        dbModel.fetchBeforeFromBackend(date, count, inclusive).apply {
          // A short result means no older data exists. oldestDate is set to the earliest returned
          // date, or to the anchor if nothing came back.
          if (size < count) {
            // the backend doesn't have as much data as requested, mark the boundary
            oldestDate = minByOrNull { it.date }?.date ?: date
          }
        }
      } else mutableListOf()
    } else {
      // backward means we are fetching a range of days after anchorDate
      Timber.d("getAfterDataFromBackend -> anchorDate: $date, afterCount: $count, inclusive: $inclusive")
      recordMap = if (count > 0) {
        val records = if ((inclusive && count < 0) || (!inclusive && count <= 0)) {
          listOf<DailyDataCompat>()
        } else {
          val sign = if (inclusive) ">=" else ">"
          val cur = date.toCompactString()
          val exclude = ChartLog.excludedDataKeys
          // The subquery picks up to count distinct dates past the anchor, with slashes stripped
          // from "date" so it compares as an integer. The join then returns every row for those
          // dates.
          val sql = "SELECT * FROM daily_data a INNER JOIN " +
              "(SELECT DISTINCT(date) FROM daily_data " +
              "WHERE CAST(REPLACE(\"date\",'/','') as integer) $sign $cur " +
              "AND data_key NOT IN ($exclude) " +
              "AND (val_int > 0 OR val_float > 0 OR (val_str IS NOT NULL AND val_str != '')) " +
              "ORDER BY date ASC " +
              "LIMIT $count) b ON a.date = b.date;"
          val list = Processor.readAll(
              dbModel.getDatabase().rawQuery(sql, null), DailyDataCompat::class.java)
              .apply { DbHelper.convertSymptomsToJson(this) }

          // For example, with anchor day 10, count 3 and not inclusive, the range is day 11 to at
          // least day 13, or later if a selected date lies further out.
          val startDate = if (inclusive) date else date.addDays(1)
          val endDate = maxOf(
              startDate.addDays(count - 1),
              list.maxOfOrNull { it.date } ?: date
          )

          val notes = dbModel.queryNotes(startDate, endDate)

          val notesMap = notes.groupBy { it.simpleDate }
          val noteRecords = notesMap.mapNotNull { (date, notesForDate) ->
            DailyDataCompat.fromNotes(date, notesForDate)
          }
          // Rows for the same date from all three sources are merged later by groupBy in
          // buildChartData.
          dbModel.queryRangeRecords(startDate, endDate) + (noteRecords + list)
        }
        // Fewer records than requested marks the newest reachable date.
        if (count > records.size) {
          // mark the boundary
          newestDate = records.maxByOrNull { it.date }?.date ?: date
        }
        records
      } else mutableListOf()
    }

    // Stop when fewer records than requested came back, or the anchor lies past the boundary
    // marked for this direction (oldestDate before, newestDate after).
    val reachedBoundary =
        (recordMap.size < count)
            || ((if (forward) oldestDate?.let { date.isBefore(it) }
                 else newestDate?.let { date.isAfter(it) }) ?: false)

    buildChartData(application, recordMap).forEach { (k, v) ->
      result[k] = v
    }

    // Empty records always set reachedBoundary, so minOf and maxOf below never run on an empty
    // list.
    if (count > result.size && !reachedBoundary) {
      // keep fetching more data from backend recursively until all data has been fetched
      val nextAnchorDate = if (forward) {
        recordMap.minOf { it.date }
      } else recordMap.maxOf { it.date }

      // The next fetch is exclusive of the furthest date reached and asks only for the shortfall.
      result.putAll(
          fetchBackendChartData(
              application, nextAnchorDate, count - result.size, false, forward))
    }

    return result
  }


  /** Rewrites the weight-gain text of every cached day (the pre-pregnancy weight changed). */
  fun updateWeight(application: Application) {
    val update = DailyBrasaViaCacheUpdateWeight1(application)
    synchronized(cache) { cache.mMap.values.forEach { update(it.first) } }
  }

  class FetchChartDataParams constructor(
      val anchorDate: SimpleDate, val count: Int, val inclusive: Boolean,
      val before: Boolean)

  /**
   * Implementation of a sliding window cache to store a range of data in memory. If the capacity is
   * exceeded, we remove the entry at whichever end of the window was put into the cache earlier.
   */
  class SlideWindowCache<K, V> @JvmOverloads constructor(
      private val mCapacity: Int = 100) {
    /**
     * Each value carries its insertion time in milliseconds. Sorted keys make the window ends the
     * first and last entries.
     */
    val mMap = TreeMap<K, Pair<V, Long>>()

    @Synchronized
    fun putAndEvict(data: Map<K, V>): List<K> {
      val evictedKeys = mutableListOf<K>()
      if (data.isEmpty()) {
        return evictedKeys
      }
      // Putting an existing key again replaces its value and refreshes its time.
      mMap.putAll(data.map { (k, v) ->
        k to (v to System.currentTimeMillis())
      })
      while (mMap.size > mCapacity) {
        val first = mMap.firstEntry()
        val last = mMap.lastEntry()
        // The end inserted earlier is evicted. On equal times the last key goes.
        if (last.value.second > first.value.second) {
          mMap.remove(first.key)
          evictedKeys.add(first.key)
        } else {
          mMap.remove(last.key)
          evictedKeys.add(last.key)
        }
      }
      return evictedKeys
    }

    @Synchronized
    fun getRange(start: K, end: K): LinkedHashMap<K, V> {
      // Both bounds are inclusive, and entries come back in ascending key order.
      val map = mMap.subMap(start, true, end, true)
      return map.mapValuesTo(LinkedHashMap()) { (_, v) ->
        v.first
      }
    }
  }
}
