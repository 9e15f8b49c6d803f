/*
 * Maps each chart kind to the string id that JavaScript sends and to the data class that its JSON
 * is decoded into. RNGPTChartViewManager finds entries by wireName, and BaseRNGPTChartView asks
 * Moshi for an adapter for dataClass.
 */
package com.weldetra.android.freeway.rn.gpt

import com.weldetra.android.freeway.rn.gpt.charts.BarPatternChartData
import com.weldetra.android.freeway.rn.gpt.charts.CurveChartData
import com.weldetra.android.freeway.rn.gpt.charts.HistogramBarChartData
import com.weldetra.android.freeway.rn.gpt.charts.HistogramRectChartData
import com.weldetra.android.freeway.rn.gpt.charts.IconPatternChartData
import com.weldetra.android.freeway.rn.gpt.charts.LinePointChartData

/**
 * wireName values should stay distinct, because lookup takes the first match. Each dataClass must
 * match the class checked in BaseRNGPTChartView's when branch for the same entry.
 */
enum class RNGPTChartType(val wireName: String, val dataClass: Class<out BaseRNGPTChartData>) {
  CURVE_CHART("curve_chart", CurveChartData::class.java),
  HISTOGRAM_BAR_CHART("bar_chart", HistogramBarChartData::class.java),
  BAR_PATTERN_CHART("duration_waterfall_chart", BarPatternChartData::class.java),
  ICON_PATTERN_CHART("time_waterfall_chart", IconPatternChartData::class.java),
  HISTOGRAM_RECT_CHART("grid_chart", HistogramRectChartData::class.java),
  LINE_POINT_CHART("line_chart", LinePointChartData::class.java);

  companion object
}
