package com.weldetra.android.kaylee.ui.genius.symptomchart

import com.weldetra.android.kaylee.model.DailyData
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate

/**
 * Fills the symptom chart's matrix from daily logs. Rows are keyed by the symptom's title string in
 * first-seen order, so symptoms that share a title share a row; column 0 is the day after
 * startDate, as in SymptomChartHelper.ColTitlesAdapter. Cells hold the drawable id to draw.
 */
class ChartHelper {
  companion object {
    private val SEVERITY_ICONS = intArrayOf(
      R.drawable.ic_dashboard_symptom_mild,
      R.drawable.ic_dashboard_symptom_moderate,
      R.drawable.ic_dashboard_symptom_severe
    )

    /** Moods logged under the emotion keys (any value above 0); all of them are low moods, drawn as a cloud. */
    @JvmStatic
    fun fillMoodIntensities(data: List<DailyData>, matrix: IntensityMatrix, rowTitles: MutableList<Int>, startDate: SimpleDate) {
      fill(data, matrix, rowTitles, startDate, true) { R.drawable.ic_dashboard_cloud }
    }

    /** Discomforts other than moods; severity 1 to 3 is drawn mild, moderate or severe, other values not at all. */
    @JvmStatic
    fun fillSymptomIntensities(data: List<DailyData>, matrix: IntensityMatrix, rowTitles: MutableList<Int>, startDate: SimpleDate) {
      fill(data, matrix, rowTitles, startDate, false) { SEVERITY_ICONS.getOrNull(it - 1) }
    }

    private fun fill(
      data: List<DailyData>, matrix: IntensityMatrix, rowTitles: MutableList<Int>, startDate: SimpleDate,
      moods: Boolean, icon: (Int) -> Int?
    ) {
      for (d in data) {
        val key = d.key
        if (!DdConfMgr.isDiscomfortKey(key) || DdConfMgr.isEmotional(key) != moods) continue
        val col = d.date.daysSince(startDate) - 1
        if (col < 0) continue
        val symptomKeys = DdConfMgr.symptomsByKey[key] ?: continue
        val compound = DailyData.CompoundSymptom.fromJson(d.valStr)
        for (symptomKey in symptomKeys) {
          val value = compound.symptoms[symptomKey.stringKey] ?: 0
          if (value <= 0) continue
          val res = icon(value) ?: continue
          var row = rowTitles.indexOf(symptomKey.stringRes)
          if (row < 0) {
            rowTitles.add(symptomKey.stringRes)
            row = rowTitles.size - 1
          }
          matrix.put(row, col, res)
        }
      }
    }
  }
}
