/*
 * Hosts one of six chart composables inside a React Native view, chosen by a chart type and fed by
 * a JSON string. Both inputs live in Compose mutable state, so each call to setType or setData
 * from the view manager makes Content recompose. The two calls can come in either order. Content
 * decodes the JSON with Moshi into the class that the type names and draws the chart that matches.
 * A missing type or empty data draws a blank Spacer that fills the area.
 */
package com.weldetra.android.freeway.rn.gpt

import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import com.weldetra.android.freeway.rn.gpt.charts.BarPatternChart
import com.weldetra.android.freeway.rn.gpt.charts.BarPatternChartData
import com.weldetra.android.freeway.rn.gpt.charts.CurveChart
import com.weldetra.android.freeway.rn.gpt.charts.CurveChartData
import com.weldetra.android.freeway.rn.gpt.charts.HistogramBarChart
import com.weldetra.android.freeway.rn.gpt.charts.HistogramBarChartData
import com.weldetra.android.freeway.rn.gpt.charts.HistogramRectChart
import com.weldetra.android.freeway.rn.gpt.charts.HistogramRectChartData
import com.weldetra.android.freeway.rn.gpt.charts.IconPatternChart
import com.weldetra.android.freeway.rn.gpt.charts.IconPatternChartData
import com.weldetra.android.freeway.rn.gpt.charts.LinePointChart
import com.weldetra.android.freeway.rn.gpt.charts.LinePointChartData
import com.squareup.moshi.Moshi
import timber.log.Timber

class BaseRNGPTChartView(context: Context) : AbstractAppComposeView(context, null, 0) {

  private val moshi = Moshi.Builder()
    .build()

  /**
   * The getter and setter below only forward to this state, so Content reads it and recomposes
   * whenever the type changes.
   */
  private val chartTypeState: MutableState<RNGPTChartType?> = mutableStateOf(null)
  var chartType: RNGPTChartType?
    get() = chartTypeState.value
    set(value) {
      chartTypeState.value = value
    }

  /**
   * Plays the same role as chartTypeState, for the raw JSON text.
   */
  private val chartDataState: MutableState<String?> = mutableStateOf(null)
  var chartData: String?
    get() = chartDataState.value
    set(value) {
      chartDataState.value = value
    }

  @Composable
  override fun Content() {
    val modifier = Modifier.fillMaxSize()

    Timber.d("chart type: $chartType, chart data: $chartData")
    // A type of null comes from an unknown id, as RNGPTChartViewManager.setPropChartId passes it.
    // That case and an empty string both draw an empty area instead of parsing.
    if (chartData == null || TextUtils.isEmpty(chartData) || chartType == null) {
      Spacer(modifier)
      return
    }

    // The early return above has already ruled out null, so this only narrows the type.
    val dataBuf = chartData!!

    // A null result (e.g. a JSON "null") draws nothing
    val dataObj = moshi.adapter(chartType!!.dataClass).fromJson(dataBuf)
    // Each branch draws only if the decoded object is the class the type expects. If the data
    // class were changed in RNGPTChartType without a matching change here, that branch would
    // silently draw nothing.
    when (chartType) {
      RNGPTChartType.CURVE_CHART -> if (dataObj is CurveChartData) {
        CurveChart(modifier = modifier, chartData = dataObj)
      }
      RNGPTChartType.HISTOGRAM_BAR_CHART -> if (dataObj is HistogramBarChartData) {
        HistogramBarChart(modifier = modifier, data = dataObj)
      }
      RNGPTChartType.BAR_PATTERN_CHART -> if (dataObj is BarPatternChartData) {
        BarPatternChart(modifier = modifier, chartData = dataObj)
      }
      RNGPTChartType.ICON_PATTERN_CHART -> if (dataObj is IconPatternChartData) {
        IconPatternChart(modifier = modifier, chartData = dataObj)
      }
      RNGPTChartType.HISTOGRAM_RECT_CHART -> if (dataObj is HistogramRectChartData) {
        HistogramRectChart(modifier = modifier, chartData = dataObj)
      }
      RNGPTChartType.LINE_POINT_CHART -> if (dataObj is LinePointChartData) {
        LinePointChart(modifier = modifier, chartData = dataObj)
      }
      else -> Spacer(modifier)
    }
  }

  /**
   * Accepts only non-null text, so the data can be replaced but not cleared through this method.
   */
  fun setData(data: String) {
    Timber.d("set chart data: $data")
    chartData = data
  }

  /**
   * Passing null blanks the view on the next composition.
   */
  fun setType(type: RNGPTChartType?) {
    Timber.d("set chart type: $type")
    chartType = type
  }
}
