/*
 * Draws a Compose canvas chart in which each column holds stacked floating bar segments, with a
 * label below. Columns share the width evenly: the space left after all bar widths is split into
 * equal gaps, with half a gap before the first bar. Each segment's start and end are fractions of
 * the height above the label area, measured up from its bottom edge. Segments are raised to at
 * least barMin tall and clipped to that area. Colour, alpha and corner radius come from the chart
 * data and apply to every segment.
 */
package com.weldetra.android.freeway.rn.gpt.charts

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.weldetra.android.freeway.rn.gpt.chartLabelTextStyle
import com.weldetra.android.freeway.rn.gpt.labelAreaHeight
import com.weldetra.android.freeway.rn.gpt.defaultBarWidth
import com.weldetra.android.freeway.rn.gpt.labelTopPadding
import com.weldetra.android.freeway.rn.gpt.drawLabel

@Composable
fun BarPatternChart(
  modifier: Modifier = Modifier,
  chartData: BarPatternChartData,
  barWidth: Dp = defaultBarWidth.dp,
) {
  val alpha = chartData.alpha
  val radius = chartData.radius
  val barMin = chartData.barMin
  val columns = chartData.columns
  // parseColor throws on a string it cannot read, and the data's alpha replaces any alpha in that
  // string.
  val color = Color(android.graphics.Color.parseColor(chartData.color)).copy(alpha = alpha)

  Canvas(modifier = modifier) {
    // Returning early also avoids dividing by a zero column count.
    if (columns.isEmpty()) return@Canvas

    val troughWidth = size.width - barWidth.toPx() * columns.size
    // For example, 500px wide with five 40px bars leaves 300px free, so gaps are 60px and bars
    // start at 30, 130, 230 and so on.
    val offset = troughWidth / columns.size
    val startOffset = offset / 2
    val radiusInPixel = radius.dp.toPx()
    var x = startOffset

    // Space below the bars is reserved for the column labels
    val maxHeight = size.height - labelAreaHeight.dp.toPx()

    columns.forEach { column ->
      clipRect(right = size.width, bottom = maxHeight) {
        column.bars.forEach { barBlock ->
          val start = barBlock.start
          // Segments shorter than barMin grow upward: with barMin 0.0625, a block from 0.3 to 0.32
          // ends at 0.3625.
          val end = start + (barMin.coerceAtLeast(barBlock.end - start))
          val top = maxHeight * end
          drawRoundRect(
            color = color,
            topLeft = Offset(x, maxHeight - top),
            size = Size(barWidth.toPx(), (end - start) * maxHeight),
            cornerRadius = CornerRadius(radiusInPixel, radiusInPixel),
          )
        }
      }
      drawLabel(column.label, x + barWidth.toPx() / 2, maxHeight + labelTopPadding.dp.toPx(), chartLabelTextStyle)
      x += barWidth.toPx() + offset
    }
  }
}

private val sampleChartData = BarPatternChartData(
  color = "#5B62D2",
  alpha = 0.7f,
  radius = 4f,
  barMin = 0.0625f,
  columns = listOf(
    BarColumn(
      listOf(BarBlock(-0.1f, 0.2f), BarBlock(0.6f, 0.85f)),
      "07/18",
    ),
    BarColumn(
      listOf(BarBlock(-0.05f, 0.2f), BarBlock(0.1f, 0.38f), BarBlock(0.88f, 1.2f)),
      "07/19",
    ),
    BarColumn(
      listOf(BarBlock(0f, 0.2f), BarBlock(0.32f, 0.45f)),
      "07/20",
    ),
    BarColumn(
      listOf(BarBlock(0f, 0.2f), BarBlock(0.6f, 0.85f)),
      "07/21",
    ),
    BarColumn(
      listOf(BarBlock(0f, 0.27f), BarBlock(0.3f, 0.52f), BarBlock(0.89f, 1.1f)),
      "07/22",
    ),

    ),
)
