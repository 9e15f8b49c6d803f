/*
 * Builds the insight list a batch of nights at a time, walking back from today. Each loadEarlier
 * reads every night's insights from DbModel on a single-thread scheduler and groups them into
 * InsightItems. When an ad unit response is set, it splices AdsItems in as finished insight groups
 * are counted, then appends the batch to items. The placement counters persist across calls, so ad
 * spacing carries on from one batch into the next. currentDate moves back synchronously on each
 * call, so consecutive calls cover consecutive date ranges.
 */
package com.weldetra.android.kaylee.ui.genius

import android.annotation.SuppressLint
import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.weldetra.android.ads.rest.DFPAdUnitIdResponse
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.model.Insight
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.ui.genius.InsightAdapter.AdsItem
import com.weldetra.android.kaylee.ui.genius.InsightAdapter.BaseItem
import com.weldetra.android.kaylee.ui.genius.InsightAdapter.InsightItem
import com.weldetra.android.kaylee.ui.newhome.BaseDFPAdsData
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection
import com.weldetra.android.trion.utils.RXUtils
import rx.Observable
import rx.schedulers.Schedulers
import java.util.concurrent.Executors
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class InsightViewModel constructor(private val app: Application) : AndroidViewModel(app) {
  var selectedDate: SimpleDate? = null
  var adUnitResponse: DFPAdUnitIdResponse? = null
  /**
   * Oldest day already requested; null until the first load.
   */
  private var currentDate: SimpleDate? = null
  /**
   * Count of items already walked by ad placement across all batches. It only advances while an ad
   * unit with a positive frequency is set.
   */
  private var position = 0
  /**
   * The adCount value at which the next ad is inserted; 0 means placement has not started yet.
   */
  private var nextAdPosition = 0
  /**
   * Number of insight groups finished so far, each counted at its end or only item.
   */
  private var adCount = 0
  // Loads run one at a time, in call order, so the counters above are updated serially
  private val loadExecutor = Executors.newSingleThreadExecutor()
  private val loadScheduler = Schedulers.from(loadExecutor)
  @SuppressLint("StaticFieldLeak")
  @Inject
  lateinit var dbModel: DbModel
  var lastSeenTimeSec: Long = 0
  val items = MutableLiveData<MutableList<BaseItem>>()

  var canLoad = true

  /**
   * The fragment passes this as the number of nights per load; ad spacing itself uses
   * response.frequency.
   */
  val adFrequency = 2
  val isPremium = PremiumManager.isPremium()
  /**
   * True when the account was created less than one day before today, by daysBetween.
   */
  val isNewUser = SimpleDate.now().daysBetween(SimpleDate.fromUnixSeconds(UserPref.getTimeCreated())) < 1

  fun loadEarlier(nights: Int) {
    if (!canLoad) return
    // Continue from the last loaded date, or from today on the first load
    val now = currentDate ?: SimpleDate.now()

    // For example, a first call with nights = 2 from today T sets currentDate to T-2 and loads T-1
    // and T-2. The next call starts at T-2 and loads T-3 and T-4.
    currentDate = now.minusDays(nights)

    Observable.fromCallable<MutableList<BaseItem>> {
      val list = ArrayList<BaseItem>()
      for (night in 1..nights) {
        val day = now.minusDays(night)
        // groupBy keeps groups in order of first appearance, so each group's insights become
        // consecutive items.
        buildItems(day, dbModel.getInsightsOnDate(day).groupBy { it.groupedBy }.values.toList(), list)
      }
      list
    }
      .subscribeOn(loadScheduler)
      .map {
        adUnitResponse?.let { response ->
          val adFreq = response.frequency
          val adUnitId = response.adUnitId
          // Items before startPosition were handled by earlier loads
          val startPosition = position
          var end = it.size + startPosition
          if (adFreq > 0 && adUnitId != null) {
            if (nextAdPosition == 0) {
              nextAdPosition = response.startPosition
            }
            while (position < end) {
              val day = it[position - startPosition].getDay()
              // With frequency 3 and startPosition 2, ads go in when adCount reaches 2, then 5,
              // then 8. The ad takes the current index and pushes the insight down, and end grows
              // so the shifted item is still visited.
              if (adCount == nextAdPosition) {
                val adItem = AdsItem(
                  day, BaseDFPAdsData(
                    response.createAdRequestConfig(
                      "$adCount$adUnitId", false
                    )
                  )
                )
                it.add(position - startPosition, adItem)
                nextAdPosition += adFreq
                end++
              }
              val index = position - startPosition
              // Ad items fail this check, so only insights advance adCount.
              if (index in it.indices && it[index] is InsightItem) {
                val insightItem = it[index] as InsightItem
                // Count each finished insight group (its last or only item)
                when (insightItem.position) {
                  2, 3 -> adCount++
                  else -> {
                  }
                }
              }
              position++
            }
          }
        }
        it
      }
      .compose(RXUtils.applySchedulers())
      .subscribe {
        (items.value ?: ArrayList<BaseItem>()).let { value ->
          value.addAll(it)
          // The list is reassigned because mutating it in place does not notify observers.
          items.value = value
        }
      }
  }

  init {
    // Fills dbModel at construction, before any load can use it.
    Injection.inject(app, this)
  }

  override fun onCleared() {
    super.onCleared()
    // Stops the load thread once the ViewModel is no longer used.
    loadExecutor.shutdown()
  }

  companion object {
    fun buildItems(
      date: SimpleDate,
      items: List<List<Insight>>,
      list: ArrayList<BaseItem>
    ) {
      items.forEach { insights ->
        insights.forEachIndexed { index, insight ->
          // Position within the group: 0 start, 1 middle, 2 end, 3 only item
          val insightPosition = when (insights.size) {
            // A group of 3 gets 0, 1, 2; a group of 2 gets 0, 2; a single insight gets 3.
            1 -> 3
            else -> if (index == 0) 0
            else if (index == insights.size - 1) 2 else 1
          }
          list.add(InsightItem(date, insight, insightPosition))
        }
      }
    }
  }
}
