/*
 * Computes three figures for today: the number of insights, a tracked-item count and an indicator
 * score, each published through its own LiveData. refresh starts a coroutine in viewModelScope,
 * and refreshCounts does the database reads on Dispatchers.Default and then passes the same day's
 * items on to refreshIndicatorScore. The injected fields are filled by Injection.inject in init,
 * so they are ready only once construction has finished.
 */
package com.weldetra.android.kaylee.ui.tutorial

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.weldetra.android.kaylee.dailydata.DailyDataChangeManager
import com.weldetra.android.kaylee.dailydata.DailyDataIndicatorScore
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.model.DailyData
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.dashboard.DashboardHelper
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

class TutorialViewModel(app: Application) : AndroidViewModel(app) {
    @Inject
    lateinit var dbModel: DbModel
    @Inject
    lateinit var dashboardHelper: DashboardHelper
    @Inject
    lateinit var userManager: UserManager
    @Inject
    lateinit var pregnancyStatusManager: PregnancyStatusManager

    /**
     * Each private mutable holder is exposed only as a read-only LiveData, so outside code can
     * observe the value but not set it.
     */
    private val insightLiveData: MutableLiveData<Int> = MutableLiveData()
    val insightCountLive: LiveData<Int> = insightLiveData

    private val scoreLiveData: MutableLiveData<Int> = MutableLiveData()
    val scoreLive: LiveData<Int> = scoreLiveData

    private val indicatorScoreLiveData: MutableLiveData<Float> = MutableLiveData()
    val indicatorScoreLive: LiveData<Float> = indicatorScoreLiveData

    private val userPref = UserPref(app)

    init {
        Injection.inject(app, this)
    }

    /**
     * postValue is needed because this runs off the main thread; the three values may reach
     * observers at different times.
     */
    private suspend fun refreshCounts() {
        withContext(Dispatchers.Default) {
            val today = SimpleDate.today()
            val insights = dbModel.getInsightsOnDate(today)
            insightLiveData.postValue(insights.size)

            val items = dbModel.getDailyDataForDate(today)
            val score = dashboardHelper.countTrackedItems(today, items)
            scoreLiveData.postValue(score)
            refreshIndicatorScore(items)
        }
    }

    /**
     * A missing medication string, or one that fails to parse, leaves medsJson empty, so every
     * medication item is dropped and only non-medication items count.
     */
    private suspend fun refreshIndicatorScore(items: List<DailyData>) {
        withContext(Dispatchers.Default) {
            val medsString = UserPref.getMedications()
            var medsJson = JSONObject()
            if (medsString != null) {
                try {
                    medsJson = JSONObject(medsString)
                } catch (e: JSONException) {
                    Timber.e("Error parsing meds string")
                }
            }

            val filteredItems = mutableListOf<DailyData>()
            for (ddItem in items) {
                // An item is kept if it is a non-medication item with a value, or a medication
                // known in medsJson with a non-zero value (as the week cells count logs).
                val isMedication = ddItem.key == DdConfMgr.DataKey.MEDICATION_DATA
                // Example: a medication entry whose dataKey is in medsJson is kept with valInt 2
                // and dropped with valInt 0.
                if ((!DailyDataChangeManager.isEmpty(ddItem.key, ddItem.`val`) && !isMedication) ||
                    (isMedication && medsJson.has(ddItem.dataKey) && ddItem.valInt != 0)
                ) {
                    filteredItems.add(ddItem)
                }
            }

            val date = SimpleDate.today()
            val config = DdConfMgr.keysFor(pregnancyStatusManager, userManager, date)
            val indicatorScore = DailyDataIndicatorScore(config, filteredItems)
            indicatorScoreLiveData.postValue(indicatorScore.score)
        }
    }

    /**
     * Each call launches a new coroutine and calls are not merged; viewModelScope cancels them
     * when the view model is cleared.
     */
    fun refresh() {
        viewModelScope.launch {
            refreshCounts()
        }
    }
}
