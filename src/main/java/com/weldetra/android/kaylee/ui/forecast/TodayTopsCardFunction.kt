/*
 * Builds the today tops card: up to five symptom predictions for the current trimester, each with
 * icon names, a formatted probability, a crowd level and today's log state. It returns null when
 * any input is null, past week 42, or when no prediction matches the trimester. Log state comes
 * from the view model's pendingLogs, filled from today's daily data when empty, and from the "log
 * no" preferences. Filling pendingLogs also installs a new DailyDataChangeManager on the view
 * model, seeded with today's values.
 */
package com.weldetra.android.kaylee.ui.forecast

import com.weldetra.android.kaylee.dailydata.DailyDataChangeManager
import com.weldetra.android.kaylee.model.DailyData
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.forecast.card.TodayTopsCard
import com.weldetra.android.kaylee.ui.forecast.data.ForecastManager
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate
import java.text.NumberFormat
import kotlin.math.ln
import kotlin.math.roundToInt

// Builds the today tops card from the forecast result and what was logged today
internal class TodayTopsCardFunction(
  private val viewModel: ForecastViewModel
) : (Boolean?, Boolean?, ForecastManager.ForecastResult?) -> TodayTopsCard? {

  override fun invoke(
    premium: Boolean?,
    showHints: Boolean?,
    forecastResult: ForecastManager.ForecastResult?
  ): TodayTopsCard? {
    if (premium == null || showHints == null || forecastResult == null || viewModel.weekOfPregnancy > 42) return null
    val todayTops = forecastResult.todayTops
    val currentTrimester = viewModel.currentTrimester
    // The filter keeps the proximity order, so take keeps the closest five matching predictions.
    val todayTopMap = ForecastManager.sortByProximity(todayTops, currentTrimester, viewModel.app.resources)
    val listSize = 5
    val todayTopList = todayTopMap.filter {
      ForecastManager.groupIndexOf(it.id, currentTrimester) == currentTrimester
    }.take(listSize)
    if (todayTopList.isEmpty()) return null
    // A minimum of one fraction digit also raises the maximum to one, so 0.256 formats as 25.6% in
    // an English locale.
    val percentageFormatter = NumberFormat.getPercentInstance().apply { minimumFractionDigits = 1 }
    val title = viewModel.getFormattedNameString(R.string.today_tops_title)
    val itemList = todayTopList.map {
      val name = it.getSymptomName(viewModel.resources)
      val intensities = (1..3).map { intensity -> viewModel.getIconName(intensity, name) }
      val percent = percentageFormatter.format(it.possibility)
      val logList = viewModel.pendingLogs
      // Logged symptom ids are collected once from today's daily data
      if (logList.isEmpty()) {
        val todayDailyData = viewModel.dbModel.getDailyDataForDate(SimpleDate.now()).filter {
          // indexOf returns -1 for keys it does not know, so only keys listed in
          // DdConfMgr.dataKeys are kept.
          DdConfMgr.dataKeys.indexOf(it.key) + 1 > 0
        }
        val dailyDataChangeManager = DailyDataChangeManager().also { mgr ->
          viewModel.dailyDataChangeManager = mgr
        }
        SimpleDate.now()
        dailyDataChangeManager.oldValues.clear()
        dailyDataChangeManager.newValues.clear()
        todayDailyData.forEach { data ->
          val dailyKey = data.key
          // Both maps receive the same value for each key; entries whose value is null are
          // skipped.
          viewModel.dailyDataChangeManager?.run {
            val value = data.`val` ?: return@run
            oldValues[dailyKey] = value
            newValues[dailyKey] = value
          }
          if (!data.key.usesCompoundSymptom()) {
            if (data.valInt > 0) {
              // A plain key logged with a positive value maps to (index + 1) * 100, e.g. index 2
              // gives 300.
              logList.add((DdConfMgr.dataKeys.indexOf(dailyKey) + 1) * 100)
            }
          } else {
            val compoundVal = DailyData.CompoundSymptom.fromJson(data.valStr)
            compoundVal.symptoms.forEach { (k, v) ->
              if (v > 0) {
                // Compound entries add the truncated log2 of the symptom key: at index 2, k = 2
                // gives 300 + 1 = 301, and k = 1 gives 300.
                val logId =
                  (DdConfMgr.dataKeys.indexOf(dailyKey) + 1) * 100 + (ln(k.toInt().toDouble()) / ln(
                    2.0
                  )).toInt()
                logList.add(logId)
              }
            }
          }
        }
      }
      val logStatus = when {
        logList.contains(it.id) -> TodayTopsCard.LogType.LOG_YES
        else -> {
          val today = SimpleDate.now()
          val isTodayAlreadyLogNo = viewModel.dailyPrefs.run {
            val logDate = getString2("log date", "").run {
              if (isEmpty()) null else SimpleDate.parse(this)
            }

            // Stored "log no" ids count only when the saved log date is today or later; an empty
            // or earlier date gives LOG_NONE.
            if (logDate != null && !logDate.isBefore(today)) {
              containsInStringSet("log no", it.id.toString())
            } else {
              false
            }
          }
          if (isTodayAlreadyLogNo) TodayTopsCard.LogType.LOG_NO else TodayTopsCard.LogType.LOG_NONE
        }
      }
      // The crowd share times ten, rounded: 0.34 gives 3.
      val crowdLevel = (it.crowd * 10).roundToInt()
      val crowdPercent = percentageFormatter.format(it.crowd)
      TodayTopsCard.TodayTopsItem(it.id, name, intensities, percent, crowdLevel, crowdPercent, logStatus)
    }
    return TodayTopsCard(
      TodayTopsCard.TodayTopsData(
        title,
        itemList,
        forecastResult.todayTopsFromCrowd,
        viewModel.isMinor,
        premium,
        showHints
      )
    )
  }
}
