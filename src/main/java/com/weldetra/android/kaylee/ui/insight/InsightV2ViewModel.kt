package com.weldetra.android.kaylee.ui.insight

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.weldetra.android.ads.rest.DFPAdUnitIdResponse
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.ui.ads.DFPAdsManager
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection
import com.weldetra.android.trion.utils.RXUtils
import rx.Subscription
import timber.log.Timber

/**
 * State shared by the insight screen's pages: the pregnancy week being shown, whether the page is
 * still loading, and the insight ad unit. Weeks up to lastWeekIndex() are the insight tab; the week
 * after it is the forecast tab.
 */
class InsightV2ViewModel(app: Application) : AndroidViewModel(app) {

  lateinit var pregnancyStatusManager: PregnancyStatusManager

  lateinit var adsManager: DFPAdsManager

  val currentWeek = MutableLiveData<Int>()

  val isLoading = MutableLiveData(true)

  val adUnitId = MutableLiveData<DFPAdUnitIdResponse>()

  /** The day the screen was opened for; null opens on today. */
  var startDate: SimpleDate? = null
    private set

  private var adSubscription: Subscription? = null

  init {
    // Fills pregnancyStatusManager and adsManager.
    Injection.inject(app, this)
  }

  /** The current pregnancy week, the last one that has insights. */
  fun lastWeekIndex(): Int = pregnancyStatusManager.getElapsedWeekDay(SimpleDate.now()).weeks

  /**
   * Sets the week of [date] (today when null) as the shown week, once, and fetches the ad unit.
   */
  fun start(date: SimpleDate?) {
    if (currentWeek.value != null) return
    startDate = date
    currentWeek.value = pregnancyStatusManager.getElapsedWeekDay(date ?: SimpleDate.now()).weeks
    adSubscription = adsManager.getUnitId("/nurture/insights")
      .compose(RXUtils.applySchedulers())
      .subscribe({ response ->
        adUnitId.value = response
        isLoading.value = false
      }, { throwable ->
        Timber.e(throwable)
        isLoading.value = false
      })
  }

  override fun onCleared() {
    adSubscription?.unsubscribe()
    super.onCleared()
  }
}
