/*
 * Draws a histogram of rounded vertical bars on a Compose Canvas, one for each entry in data.bars,
 * each centered in an equal-width slot with its label drawn underneath. The hex color strings are
 * parsed once and used as a single vertical gradient from the top of the canvas down to the bar
 * baseline, so every bar shares the same gradient band. Bar heights are fractions of the drawable
 * height above the label strip, raised to at least barMin. The label text style, area height and
 * padding, and the drawLabel helper come from the gpt package.
 */
package com.weldetra.android.freeway.rn.gpt.charts

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import android.text.TextUtils
import com.weldetra.android.freeway.rn.gpt.labelTextStyle
import com.weldetra.android.freeway.rn.gpt.labelAreaHeight
import com.weldetra.android.freeway.rn.gpt.labelTopPadding
import com.weldetra.android.freeway.rn.gpt.drawLabel

private val sampleData = HistogramBarChartData(
    listOf("#FF538D", "#FFFFFF"),
    24.0f,
    0.0f,
    24.0f,
    0.0625f,
    listOf(
        HistogramBarData(0.6f, "Feb 28"),
        HistogramBarData(0.6f, "Feb 29"),
        HistogramBarData(0.6f, "Mar 1"),
        HistogramBarData(0.2f, "Mar 2"),
        HistogramBarData(0.45f, "Mar 3"),
        HistogramBarData(0.8f, "Mar 4")
    )
)

@Composable
public fun HistogramBarChart(modifier: Modifier = Modifier, data: HistogramBarChartData) {
  // android.graphics.Color.parseColor throws IllegalArgumentException for a string it cannot
  // parse, so one bad entry in colors fails the whole composable.
  val colorList = data.colors.map { Color(android.graphics.Color.parseColor(it)) }
  val topRadius = data.topRadius.dp
  val bottomRadius = data.bottomRadius.dp
  val barWidth: Dp = data.barWidth.dp
  Canvas(modifier) {
    val cornerPixels = topRadius.toPx()
    val bottomCornerPixels = bottomRadius.toPx()
    val barWidthPx = barWidth.toPx()
    // width of the slot in which each bar is centered
    val barAreaWidth = size.width / data.bars.size
    // Bars stand on this baseline; the strip below it, labelAreaHeight dp tall, is kept for the
    // labels.
    val baseHeight = size.height - labelAreaHeight.dp.toPx()
    data.bars.forEachIndexed { idx, bar ->
      val barHeight = bar.height
      val barLabel = bar.label
      // For example, 6 bars on a 600 px canvas give 100 px slots, so the bar at idx 2 is centered
      // at 2.5 * 100 = 250 px.
      val centerX = (idx + 0.5f) * barAreaWidth

      // An empty label is not drawn, but its bar is still drawn.
      if (!TextUtils.isEmpty(barLabel)) {
        drawLabel(barLabel, centerX, baseHeight + labelTopPadding.dp.toPx(), labelTextStyle)
      }

      val path = Path().apply {
        val barRadius = barWidthPx / 2
        // Raising the height to barMin keeps a visible stub for zero or tiny values: with barMin
        // 0.0625, a height of 0.02 is drawn as 0.0625.
        val height = data.barMin.coerceAtLeast(barHeight)
        // The top is measured down from the canvas top, so with baseHeight 200 px and height 0.6
        // the top is at 80 px and the bar is 120 px tall; a height of 1 reaches the top of the
        // canvas.
        val rect = RoundRect(
            left = centerX - barRadius,
            top = baseHeight * (1 - height),
            right = centerX + barRadius,
            bottom = baseHeight,
            topLeftCornerRadius = CornerRadius(cornerPixels, cornerPixels),
            topRightCornerRadius = CornerRadius(cornerPixels, cornerPixels),
            bottomLeftCornerRadius = CornerRadius(bottomCornerPixels, bottomCornerPixels),
            bottomRightCornerRadius = CornerRadius(bottomCornerPixels, bottomCornerPixels)
        )
        addRoundRect(rect)
      }
      // The gradient always spans 0 to baseHeight, whatever the bar's height, so a short bar shows
      // only the lower part of the gradient.
      drawPath(
          path = path,
          brush = Brush.verticalGradient(
              colors = colorList,
              startY = 0.0f,
              endY = baseHeight
          )
      )
    }
  }
}
