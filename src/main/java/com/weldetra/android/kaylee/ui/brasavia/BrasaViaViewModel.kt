/*
 * Supplies a chart screen with per-day BrasaViaData, a recap for one selected day and icon
 * bitmaps. Work runs on background dispatchers, and results reach observers on the main thread.
 * Chart data is read first from chartCache and its set of loaded dates; any missing days are
 * fetched and then marked as loaded. reloadDataForDates and checkIfPrePregnantWeightChanged
 * refresh the existing window, and they launch loadRecapData again when the recap shows an
 * affected date. The injected managers must be set by Injection.inject before chartCache is built.
 */
package com.weldetra.android.kaylee.ui.brasavia

import android.app.Application
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.model.HealthProfile
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.prima.utils.PixelUtils
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.TreeMap

class BrasaViaViewModel(val app: Application) : AndroidViewModel(app) {
  /**
   * These three are assigned by Injection.inject in init, and reading one before that throws
   * UninitializedPropertyAccessException.
   */
  lateinit var userManager: UserManager
  lateinit var dbModel: DbModel
  lateinit var pregnancyStatusManager: PregnancyStatusManager

  val chartCache: DailyBrasaViaCache
  val iconCache = DailyLogIconCache()

  var chartFetchParams: DailyBrasaViaCache.FetchChartDataParams? = null

  /**
   * Profile value captured at construction, so checkIfPrePregnantWeightChanged can tell whether
   * the weight has changed since.
   */
  private var priorPregnancyWeight: Float
  /**
   * A value of 0 means not yet computed; it is set on the first icon request, because converting
   * dp to pixels needs Resources.
   */
  private var iconSize: Int = 0

  private val _viewWindowLiveData = MutableLiveData<Map<SimpleDate, BrasaViaData>>()
  val chartData: LiveData<Map<SimpleDate, BrasaViaData>> =
    _viewWindowLiveData.map { it }

  val mutableRecapLiveData = MutableLiveData<ChartRecapData>()
  /**
   * This is the same object as mutableRecapLiveData under a second name.
   */
  val recapLiveData: MutableLiveData<ChartRecapData> = mutableRecapLiveData

  init {
    priorPregnancyWeight = HealthProfile.getInstance(app)
      .priorPregnancyWeight
    // Must run before chartCache is constructed, because the constructor reads the three injected
    // fields.
    Injection.inject(app, this)
    chartCache = DailyBrasaViaCache(
      pregnancyStatusManager, userManager, dbModel
    )
  }

  fun getIcon(resources: Resources, resId: Int): Bitmap {
    // 46 dp scaled by the display density, for example 92 px at density 2.
    if (iconSize <= 0) iconSize = PixelUtils.dipToPixels(resources, 46 /* dp */).toInt()
    return iconCache.getIcon(resources, resId, iconSize, iconSize)
  }

  fun getCombinedIcon(resources: Resources, resId: Int, secondResId: Int): Bitmap {
    if (iconSize <= 0) iconSize = PixelUtils.dipToPixels(resources, 46 /* dp */).toInt()

    val size = iconSize
    // The key joins both resource ids, so a combined bitmap is cached apart from either single
    // icon.
    val key = DailyLogIconCache.createKey("${resId}_${secondResId}", size, size)
    return iconCache.loadBitmap(key) ?: run {
      val icon = iconCache.getIcon(resources, resId, size, size)
      val secIcon = iconCache.getIcon(resources, secondResId, size, size)

      val result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
      val canvas = Canvas(result)
      // Each icon is drawn at three quarters of the side. With size 92, imgSize is 69: the first
      // icon covers 0..69 from the top left, the second covers 23..92 at the bottom right, and
      // they overlap over 23..69.
      val imgSize = size * 3 / 4f
      canvas.drawBitmap(icon, null, RectF(0f, 0f, imgSize, imgSize), null)
      canvas.drawBitmap(secIcon, null,
        RectF(size - imgSize, size - imgSize, size.toFloat(), size.toFloat()), null)

      iconCache.writeToDiskCache(result, key)
      result
    }
  }

  fun loadRecapData(date: SimpleDate, data: BrasaViaData?) {
    viewModelScope.launch(Dispatchers.IO) {
      val recap = ChartRecapData.createFromBrasaViaData(app, date, pregnancyStatusManager, data)

      // Combined icons are built ahead of time, so the recap view finds them already in iconCache.
      recap.cellList.filter { it.icon2 != null }.forEach {
        getCombinedIcon(app.resources, it.icon, it.icon2!!)
      }
      mutableRecapLiveData.postValue(recap)
    }
  }

  fun reloadDataForDates(changedDates: Set<SimpleDate>) {
    viewModelScope.launch(Dispatchers.IO) {
      // reload db
      val dateToDataMap: Map<SimpleDate, BrasaViaData> = changedDates
        .mapNotNull { date ->
          val cache = chartCache
          // a date counts as loaded if it is cached or extends an open end of the loaded range
          var loaded = cache.cachedDates.contains(date)
          if (!loaded) {
            val openEndDate = cache.newestDate
            val openStartDate = cache.oldestDate
            // A date at or past newestDate extends the open end. For example, with newest on the
            // 10th, a change on the 12th moves newestDate to the 12th. With both ends null, an
            // uncached date yields null.
            if (openEndDate != null && openEndDate <= date) {
              cache.newestDate = date
              loaded = true
            } else if (openStartDate != null && openStartDate >= date) {
              cache.oldestDate = date
              loaded = true
            }
          }
          val data: BrasaViaData? = if (loaded) {
            val dataMap = cache.buildChartData(app, dbModel.getLogsByDate(date))
            // If the db logs no longer produce data for the date, the stale entry is removed under
            // the cache's lock.
            if (dataMap.isNotEmpty() && dataMap.keys.contains(date)) {
              cache.cache.putAndEvict(dataMap)
            } else {
              synchronized(cache.cache) {
                cache.cache.mMap.remove(date)
              }
            }
            dataMap[date]
          } else {
            null
          }
          data?.let { date to it }
        }.toMap()

      // reload recap
      recapLiveData.value?.date?.let { recapDate ->
        if (changedDates.contains(recapDate)) loadRecapData(recapDate, dateToDataMap[recapDate])
      }

      // reload chart
      withContext(Dispatchers.Main) {
        // Copying the current map gives observers a new map instance.
        val newMap: MutableMap<SimpleDate, BrasaViaData> = _viewWindowLiveData.value
          ?.toMutableMap() ?: mutableMapOf()
        newMap.putAll(dateToDataMap)
        // remove non-existent dates
        val nonExistDates = changedDates.toList() - dateToDataMap.keys
        nonExistDates.forEach { newMap.remove(it) }

        _viewWindowLiveData.value = newMap
      }
    }
  }

  fun reloadData(
    anchorDate: SimpleDate,
    daysBefore: Int,
    daysAfter: Int,
    reloadRecap: Boolean = false
  ) {
    check(daysBefore >= 0 && daysAfter >= 0)
    // Records the whole window as a single fetch: anchor 10th with 3 days before and 2 after
    // becomes anchor 12th with count 5, inclusive and before.
    chartFetchParams = DailyBrasaViaCache.FetchChartDataParams(
      anchorDate.addDays(daysAfter), daysBefore + daysAfter, true, true
    )
    viewModelScope.launch(Dispatchers.IO) {
      val cache = chartCache
      Timber.d("getLoggedDailyLogs -> anchorDate: $anchorDate, beforeCount: $daysBefore, afterCount: $daysAfter")
      check(daysBefore >= 0)
      check(daysAfter >= 0)
      val result = TreeMap<SimpleDate, BrasaViaData>()
      val cachedData = TreeMap<SimpleDate, BrasaViaData>()
      val fetchParams = ArrayList<DailyBrasaViaCache.FetchChartDataParams>()
      val loadedDatesCache = cache.cachedDates

      // earliest loaded date in the run of consecutive days ending at the anchor
      val before = loadedDatesCache.headSet(anchorDate, false).sortedWith(reverseOrder())
      var beforeEdge: SimpleDate? = null
      if (before.isNotEmpty()) {
        val iterator = before.iterator()
        var date = iterator.next()
        var previous = anchorDate
        while (iterator.hasNext() && previous.daysSince(date) == 1) {
          previous = date
          date = iterator.next()
        }
        // If the last step hit a gap, the edge falls back to previous, which is the anchor itself
        // when no neighbouring day is loaded.
        if (previous.daysSince(date) != 1) date = previous
        beforeEdge = date
      }

      // latest loaded date in the run of consecutive days starting at the anchor
      val after = loadedDatesCache.tailSet(anchorDate, false)
      var afterEdge: SimpleDate? = null
      if (after.isNotEmpty()) {
        val iterator = after.iterator()
        var date = iterator.next()
        var previous = anchorDate
        while (iterator.hasNext() && date.daysSince(previous) == 1) {
          previous = date
          date = iterator.next()
        }
        if (date.daysSince(previous) != 1) date = previous
        afterEdge = date
      }

      val windowCache = cache.cache
      if (daysBefore > 0 && beforeEdge != null) {
        val cached = windowCache.getRange(beforeEdge, anchorDate)
        cachedData.putAll(cached)
        // Only the shortfall is fetched, counted back from the edge and excluding it. For example,
        // daysBefore 5 with 3 cached days fetches 2.
        if (cached.size < daysBefore) {
          fetchParams.add(
            DailyBrasaViaCache.FetchChartDataParams(beforeEdge, daysBefore - cached.size, false, true)
          )
        }
      } else if (daysBefore > 0) {
        // With no loaded run, fetch daysBefore days ending at the anchor, inclusive.
        fetchParams.add(DailyBrasaViaCache.FetchChartDataParams(anchorDate, daysBefore, true, true))
      }
      if (daysAfter > 0 && afterEdge != null) {
        val cached = windowCache.getRange(anchorDate, afterEdge)
        cachedData.putAll(cached)
        if (cached.size < daysAfter) {
          fetchParams.add(
            DailyBrasaViaCache.FetchChartDataParams(afterEdge, daysAfter - cached.size, false, false)
          )
        }
      } else if (daysAfter > 0) {
        fetchParams.add(DailyBrasaViaCache.FetchChartDataParams(anchorDate, daysAfter, true, false))
      }
      result.putAll(cachedData)

      var reachedLimit = false
      for (params in fetchParams) {
        val fetched = cache.fetchBackendChartData(
          app, params.anchorDate, params.count, params.inclusive, params.before
        )
        val evicted = windowCache.putAndEvict(fetched)
        // Any eviction means the cache hit its size limit.
        reachedLimit = reachedLimit || evicted.isNotEmpty()
        result.putAll(fetched)
        val fetchedDates = fetched.keys
        // Expected range of this fetch: count days before or after the anchor, shifted one day
        // inward when inclusive. Inclusive, before, count 5, anchor 10 gives 6..10.
        val beforeCount = if (params.before) params.count else 0
        val afterCount = if (params.before) 0 else params.count
        var start = params.anchorDate.addDays(-beforeCount)
        var end = params.anchorDate.addDays(afterCount)
        if (params.inclusive) {
          if (beforeCount != 0) start = params.anchorDate.addDays(1 - beforeCount)
          if (afterCount != 0) end = params.anchorDate.addDays(afterCount - 1)
        }
        if (fetchedDates.isNotEmpty()) {
          val days = fetchedDates.map { it.daysSinceBase() }.sorted()
          val firstDate = SimpleDate.BASE_DATE.addDays(days.minOrNull()!!)
          val lastDate = SimpleDate.BASE_DATE.addDays(days.maxOrNull()!!)
          // The range widens to cover any fetched date that falls outside it.
          if (start > firstDate) start = firstDate
          end = maxOf(end, lastDate)
        }
        // mark the fetched range as loaded
        while (start <= end) {
          loadedDatesCache.add(start)
          start = start.addDays(1)
        }
        loadedDatesCache.removeAll(evicted)
      }
      // After an eviction the loaded span may have holes, so the open ends are cleared and
      // reloadDataForDates then refreshes only cached dates.
      if (reachedLimit) {
        Timber.d("Reach cache limit!")
        cache.newestDate = null
        cache.oldestDate = null
      }

      val chartDataMap: MutableMap<SimpleDate, BrasaViaData> = result.toMutableMap()

      // warm up icons
      chartDataMap.values.flatMap { it.cellList }.flatMap { it.icons }
        .distinct()
        .forEach { getIcon(app.resources, it) }

      // back to the world
      withContext(Dispatchers.Main) {
        // Replaces the whole window, dropping days outside the new range.
        _viewWindowLiveData.value = chartDataMap
      }

      if (reloadRecap) {
        loadRecapData(anchorDate, chartDataMap[anchorDate])
      }
    }
  }


  fun checkIfPrePregnantWeightChanged() {
    viewModelScope.launch(Dispatchers.Default) {
      val newWeight = HealthProfile.getInstance(app)
        .priorPregnancyWeight

      // Exact float comparison; an unchanged weight leaves everything as it is.
      if (newWeight == priorPregnancyWeight) return@launch

      chartCache.updateWeight(app)

      // Stored only after updateWeight runs, so a later call does not repeat the update.
      priorPregnancyWeight = newWeight

      // reset chart data = reload chart
      withContext(Dispatchers.Main) {
        // Setting the same value again makes observers receive it and redraw with the updated
        // cache data.
        _viewWindowLiveData.value = _viewWindowLiveData.value
      }

      // reset recap
      recapLiveData.value?.let { recap ->
        _viewWindowLiveData.value?.let { chartMap ->
          val date = recap.date
          loadRecapData(date, chartMap[date])
        }
      }
    }
  }

  fun getChartDuration(durationData: MutableLiveData<Pair<SimpleDate, SimpleDate>>) {
    viewModelScope.launch(Dispatchers.Default) {
      // Only the first pregnancy in the list is used; it is null when the list is empty.
      val pregnancy = pregnancyStatusManager.getPregnancies().getOrNull(0)
      val lastPeriodDate = PregnancyStatusManager.getLastPeriodDate(pregnancy)
      val effectiveDate = SimpleDate.fromUnixSeconds(PregnancyStatusManager.getEffectiveTimestamp(pregnancy))
      val today = SimpleDate.now()
      val startDate = SimpleDate.fromUnixSeconds(lastPeriodDate)
      // The end is the earlier of today and the effective date.
      val endDate = if (!today.isAfter(effectiveDate)) today else effectiveDate

      durationData.postValue(startDate to endDate)
    }
  }

  override fun onCleared() {
    // Only the memory layer is cleared; bitmaps written by writeToDiskCache stay on disk.
    iconCache.memoryCache.clear()
    super.onCleared()
  }
}
