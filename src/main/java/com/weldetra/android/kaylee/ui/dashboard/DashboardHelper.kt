/*
 * Keeps the dashboard's state for one day. loadData records the date, fetches that day's DailyData
 * rows from DbModel, indexes them by key and then has ChartDataManager reload its series.
 * countTrackedItems works only on the list it is passed, so it can count rows from any source
 * against the fixed trackedDataKeys.
 */
package com.weldetra.android.kaylee.ui.dashboard

import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.model.ChartDataManager
import com.weldetra.android.kaylee.model.DailyData
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.trion.data.SimpleDate

/**
 * Provides data and helper methods for Dashboard
 */
class DashboardHelper(
    application: NurtureApplication?,
    val dbModel: DbModel,
    val userManager: UserManager,
    val pregnancyStatusManager: PregnancyStatusManager,
    val chartDataManager: ChartDataManager
) {

    /**
     * Null until loadData is first called; after that it holds the last date passed in.
     */
    var date: SimpleDate? = null


    var dataIndices: IntArray? = null
    var dailyDataList = emptyList<DailyData>()
    /**
     * Lookup of the current day's rows by key, rebuilt on every loadData.
     */
    var dailyDataByKey: Map<DdConfMgr.DataKey, DailyData> = emptyMap()

    val dataItems = ArrayList<Any>()
    val symptomItems = ArrayList<Any>()

    init {
        AppPrefs(application)
    }

    /** Reads the day's logged rows into [dailyDataList] and [dailyDataByKey], and the chart series. */
    fun loadData(date: SimpleDate) {
        this.date = date
        dailyDataList = dbModel.getDailyDataForDate(date)
        // associateBy keeps the last row for a key, so if two rows share a key, only the later one
        // in dailyDataList can be found here.
        dailyDataByKey = dailyDataList.associateBy { it.key }
        chartDataManager.loadFromDailyData()
    }

    /** How many of the rows logged on [date] hold a value for one of [trackedDataKeys]. */
    fun countTrackedItems(date: SimpleDate, items: List<DailyData>): Int =
        items.count { it.date == date && it.key in trackedDataKeys && it.valInt > 0 }

    companion object {
        /**
         * The only keys countTrackedItems counts.
         */
        val trackedDataKeys = listOf(
            DdConfMgr.DataKey.CRAMP,
            DdConfMgr.DataKey.CRAMP_T3,
            DdConfMgr.DataKey.SPOT,
                DdConfMgr.DataKey.MORNING,
            DdConfMgr.DataKey.BH
        )
    }
}
