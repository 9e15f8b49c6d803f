/*
 * Draws a smoothed line chart on a Compose Canvas and splits the line at the first highlighted
 * point: a solid "past" path runs up to that point and a faded "future" path runs after it. Points
 * are spaced evenly across the width inside the horizontal padding. Each pos maps from 0 at the
 * bottom of the plot area to 1 at its top, and a strip below the plot is left for labels.
 * Non-empty labels are drawn under their points, with the highlighted one in its own color, and a
 * dot marks the highlighted point.
 */
package com.weldetra.android.freeway.rn.gpt.charts

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.weldetra.android.freeway.rn.gpt.labelColor
import com.weldetra.android.freeway.rn.gpt.highlightedLabelColor
import com.weldetra.android.freeway.rn.gpt.labelTextStyle
import com.weldetra.android.freeway.rn.gpt.labelAreaHeight
import com.weldetra.android.freeway.rn.gpt.labelTopMargin
import com.weldetra.android.freeway.rn.gpt.defaultStrokeWidth
import com.weldetra.android.freeway.rn.gpt.defaultHorizontalPadding
import com.weldetra.android.freeway.rn.gpt.defaultDotRadius
import com.weldetra.android.freeway.rn.gpt.drawLabel

/**
 * Eight points with index 3 highlighted, so the solid path covers indices 0 to 3 and the faded
 * path covers indices 3 to 7.
 */
private val sampleChartData = CurveChartData(
    color = "#5B62D2",
    listOf(
        CurveChartPoint(0.12f, "week 0"),
        CurveChartPoint(0.28f, ""),
        CurveChartPoint(0.27f, ""),
        CurveChartPoint(0.24f, "4", highlight = true),
        CurveChartPoint(0.27f, ""),
        CurveChartPoint(0.33f, ""),
        CurveChartPoint(0.37f, ""),
        CurveChartPoint(0.48f, "8")
    )
)

@Composable
fun CurveChart(
    modifier: Modifier = Modifier,
    chartData: CurveChartData,
    horizontalPadding: Dp = defaultHorizontalPadding.dp,
    dotRadius: Dp = defaultDotRadius.dp,
    strokeWidth: Dp = defaultStrokeWidth.dp
) {
    val points = chartData.points
    // Android's parseColor throws IllegalArgumentException for a string it cannot parse, such as
    // one without the leading '#'.
    val color = Color(android.graphics.Color.parseColor(chartData.color))

    Canvas(modifier = modifier) {
        if (points.isEmpty()) return@Canvas

        val pastPath = Path()
        val futurePath = Path()

        val hpx = horizontalPadding.toPx()
        // Example: a width of 300px with 20px padding and 8 points gives (300 - 40) / 7 ≈ 37.1px
        // per step. A single point gets 0, so it sits at the left padding.
        val stepX = if (points.size > 1) (size.width - hpx * 2) / (points.size - 1) else 0f
        // The plot uses only the height above the label strip, so pos 0 lands on the label strip's
        // top edge.
        val chartHeight = size.height - labelAreaHeight.dp.toPx()
        // This is -1 when no point is highlighted; if several are, only the first counts.
        val highlighedIndex = points.indexOfFirst { it.highlight }
        var lastPointX = 0f
        var lastPointY = 0f

        for ((index, point) in points.withIndex()) {
            val pointX = index * stepX + hpx
            val pointY = (1 - point.pos) * chartHeight
            if (index == 0) {
                // When the first point is highlighted, the whole line lives in futurePath and
                // pastPath stays empty.
                if (highlighedIndex == 0) {
                    futurePath.moveTo(pointX, pointY)
                } else {
                    pastPath.moveTo(pointX, pointY)
                }
            } else {
                // The segment that ends at the highlighted point closes the past path, and the
                // future path starts again from the same spot so the two join without a gap.
                if (highlighedIndex == index) {
                    pastPath.cubicTo(
                        x1 = lastPointX,
                        y1 = lastPointY,
                        x2 = (lastPointX + pointX) / 2f,
                        y2 = (lastPointY + pointY) / 2f,
                        x3 = pointX,
                        y3 = pointY
                    )
                    futurePath.moveTo(pointX, pointY, )
                } else {
                    // control dot position is halfway between 2 plot points
                    // and curve control line is to horizontal

                    val halfX = (pointX + lastPointX) / 2f
                    val halfY = (pointY + lastPointY) / 2f
                    // With no highlight (-1), every segment goes to pastPath. Otherwise, segments
                    // before the highlight go to pastPath and those after it go to futurePath; for
                    // example, index 5 with the highlight at 3 goes to futurePath.
                    if (highlighedIndex < 0 || index < highlighedIndex) {
                        pastPath.quadraticBezierTo((lastPointX + halfX) / 2f, lastPointY, halfX, halfY)
                        pastPath.quadraticBezierTo((halfX + pointX) / 2f, pointY, pointX, pointY)
                    } else {
                        futurePath.quadraticBezierTo((lastPointX + halfX) / 2f, lastPointY, halfX, halfY)
                        futurePath.quadraticBezierTo((halfX + pointX) / 2f, pointY, pointX, pointY)
                    }
                }
            }

            if (point.label.isNotEmpty()) {
                val labelY = chartHeight + labelTopMargin.dp.toPx()
                drawLabel(point.label, pointX, labelY, style = labelTextStyle.copy(color = if (highlighedIndex == index) highlightedLabelColor else labelColor))
            }

            lastPointX = pointX
            lastPointY = pointY
        }

        // Both paths share the color and width; the future path differs only by 30% alpha.
        drawPath(pastPath, color = color,
            style = Stroke(width = strokeWidth.toPx()))
        drawPath(futurePath, color = color,
            style = Stroke(width = strokeWidth.toPx()), alpha = 0.3f)
        if (highlighedIndex >= 0) {
            // The dot's centre uses the same x and y formulas as the loop, so it sits exactly on
            // the line.
            drawCircle(color, radius = dotRadius.toPx(), center = Offset(highlighedIndex * stepX + hpx, (1 - points[highlighedIndex].pos) * chartHeight))
        }
    }
}
