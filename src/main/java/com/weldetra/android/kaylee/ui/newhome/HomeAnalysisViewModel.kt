package com.weldetra.android.kaylee.ui.newhome

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.event.InsightPageCloseEvent
import com.weldetra.android.kaylee.event.InsightUpdateEvent
import com.weldetra.android.kaylee.event.PregnancyUpdatedEvent
import com.weldetra.android.kaylee.model.Insight
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.ui.forecast.data.ForecastManager
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class HomeAnalysisViewModel(val app: Application) : AndroidViewModel(app) {

  private val prefs = AppPrefs.create(app)

  val dashboardText = MutableLiveData<String>()
  /**
   * Once the flag is true, later forecast results leave it alone. Only onDashboardViewed can clear
   * it.
   */
  val forecastFlag: LiveData<Boolean> by lazy {
    val combined = MediatorLiveData<Boolean>()
    combined.addSource(ForecastManager.resultLiveData) {
      if (combined.value == true) return@addSource
      updateForecastFlag(combined)
    }
    combined
  }

  val insightsLiveData: MutableLiveData<EntryInsight> = MutableLiveData()

  @Inject
  lateinit var userManager: UserManager
  @Inject
  lateinit var pregnancyStatusManager: PregnancyStatusManager

  @Inject
  lateinit var dbModel: DbModel

  /**
   * Injection has to run before the refreshes, because both read the lateinit fields. Events reach
   * this object only after registering with Train, and onCleared unregisters it.
   */
  init {
    Injection.inject(app, this)
    refreshDashboard()
    refreshInsight()
    Train.instance.register(this)
  }

  private fun refreshDashboard() {
    //get pregnancy date
    viewModelScope.launch(Dispatchers.IO) {
      // With no current pregnancy, nothing is posted and the previous text stays.
      val pregnancy = dbModel.getLatestPregnancy() ?: return@launch
      val simpleDate = SimpleDate.fromTimestamp(PregnancyStatusManager.getLastPeriodDate(pregnancy))
      // A start date in the future is shown as a range ending at today.
      val dateStr = if (simpleDate.isAfter(SimpleDate.today())) {
        "${simpleDate.format("MMM dd, yyyy")} - ${app.getString(R.string.today)}"
      } else {
        app.getString(R.string.today)
      }
      dashboardText.postValue(dateStr)
    }
  }

  private fun updateForecastFlag(cFlag: MutableLiveData<Boolean>) {
    // The flag is true until the dashboard has been viewed today. The check compares stored and
    // current date strings.
    cFlag.value = prefs.viewForecast != SimpleDate.today().toString()
  }

  private fun refreshInsight() {
    viewModelScope.launch(Dispatchers.IO) {
      // timeCreated is compared in seconds, but the pref is stored in milliseconds.
      val lastSeeTimeInSec = prefs.lastSeeInsightTimeMilliSec / 1000
      val today = SimpleDate.today()

      val insights = dbModel.getInsightsOnDate(today)
          .filter { i -> i.timeCreated > lastSeeTimeInSec }
      Timber.v("refreshInsight $lastSeeTimeInSec ${insights}")
      insightsLiveData.postValue(
          EntryInsight(
              today,
              insights.size,
              emptyList(),
              insights
          )
      )
    }
  }

  /**
   * equals and hashCode cover all four fields, including the private ones.
   */
  class EntryInsight(
      private val date: SimpleDate,
      val unread: Int,
      private val icons: List<Int>,
      val insights: List<Insight>
  ) {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is EntryInsight) return false
      if (date != other.date) return false
      if (unread != other.unread) return false
      if (icons != other.icons) return false
      if (insights != other.insights) return false
      return true
    }

    override fun hashCode(): Int {
      var result = date.hashCode()
      result = 31 * result + unread
      result = 31 * result + icons.hashCode()
      result = 31 * result + insights.hashCode()
      return result
    }

    override fun toString(): String {
      return "EntryInsight(date=$date, unread=$unread, icons=$icons, insights=$insights)"
    }


  }

  fun getAnalysisTypes(): Array<Analysis> {
    // After a miscarriage the Forecast page is left out, and Insight always comes first.
    return if (userManager.isBeforeMiscarriage(
            SimpleDate.today()
        )
    ) {
      arrayOf(Analysis.Insight, Analysis.Dashboard)
    } else {
      arrayOf(Analysis.Insight, Analysis.Forecast, Analysis.Dashboard)
    }
  }

  fun onDashboardViewed() {
    prefs.viewForecast = SimpleDate.today().toString()
    // The cast holds because the lazy block builds a MediatorLiveData. Reading the property also
    // creates it if needed. This setter must run on the main thread.
    updateForecastFlag(forecastFlag as MutableLiveData<Boolean>)
  }

  override fun onCleared() {
    Train.instance.unregister(this)
    super.onCleared()
  }

  fun onEvent(e: PregnancyUpdatedEvent) {
    refreshDashboard()
  }

  fun markInsightsViewed() {
    val cInMilli = System.currentTimeMillis()
    this.prefs.lastSeeInsightTimeMilliSec = cInMilli
    Timber.v("viewedInsight sec ${cInMilli / 1000}")
    // If no insights have loaded yet, the time is still saved but no refresh runs.
    val maxSecs = insightsLiveData.value ?: return
    // an insight created later than now moves the last seen time past it
    val latestInsight = maxSecs.insights.maxByOrNull { it.timeCreated }
    if (latestInsight != null) {
      // For example, a latest insight at 2000 s stores 2000001 ms. That reads back as 2000 s, and
      // the strict > filter then drops it.
      val lastInMilli = latestInsight.timeCreated * 1000L
      if (lastInMilli > cInMilli) {
        Timber.v("have bad insights")
        this.prefs.lastSeeInsightTimeMilliSec = lastInMilli + 1
      }
    }
    refreshInsight()
  }

  fun onEvent(e: InsightUpdateEvent) {
    Timber.v("onInsightUpdate")
    refreshInsight()
  }

  fun onEvent(e: InsightPageCloseEvent) {
    Timber.v("onInsightClosed")
    markInsightsViewed()
  }

  fun onPageShown() {
  }
}
