/*
 * Draws a histogram on a Compose canvas: bars split the width evenly, and each bar is a column of
 * equal rounded squares, one per entry of its data list, each entry picking a colour by index from
 * the parsed colour list. Each bar's label is drawn centred under it on the bottom edge.
 */
package com.weldetra.android.freeway.rn.gpt.charts

import android.text.TextPaint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import com.weldetra.android.freeway.rn.gpt.textColor

@Composable
fun HistogramRectChart(
    modifier: Modifier = Modifier,
    chartData: HistogramRectChartData
) {
    val colors = chartData.colors.map { Color(android.graphics.Color.parseColor(it)) }
    val bars = chartData.bars

    Canvas(
        modifier = modifier.heightIn(min = 112.dp)
    ) {
        drawIntoCanvas {
            val barWidth = size.width / bars.size

            val fontSize = 14.dp
            // At density 1 a 112 px canvas leaves 112 - 14 - 15 = 83 px for squares after the
            // label and its spacing.
            val chartHeight = size.height - fontSize.toPx() - 15.dp.toPx()
            val borderRadius = 4.dp
            // Fits n squares and n - 1 radius-sized gaps, with n taken from the first bar, so bars
            // must be non-empty; with 83 px, n = 3 and a 4 px radius: (83 - 8) / 3 = 25 px.
            val ySize = (chartHeight - (bars.first().data.size - 1) * borderRadius.toPx()) / (bars.first().data.size)
            val rectSize = Size(ySize, ySize)
            val borderRadiusPx = CornerRadius(borderRadius.toPx(), borderRadius.toPx())
            val xRectCenter = barWidth / 2
            val xRectOffset = xRectCenter - rectSize.width / 2
            val paint = TextPaint().apply {
                isAntiAlias = true
                textSize = fontSize.toPx()
                color = textColor.toArgb()
            }

            for ((barIndex, bar) in bars.withIndex()) {
                val x = barIndex * barWidth + xRectOffset
                // colorIndex sets the row, while colorIdx picks the colour and must be a valid
                // index into colors.
                for ((colorIndex, colorIdx) in bar.data.withIndex()) {
                    drawRoundRect(
                        color = colors[colorIdx],
                        topLeft = Offset(x, colorIndex * (borderRadius.toPx() + ySize)),
                        size = rectSize,
                        cornerRadius = borderRadiusPx
                    )
                }
                val text = bar.label
                // The baseline sits at size.height, and the measured text width centres the label
                // on its slot.
                it.nativeCanvas.drawText(
                    text,
                    xRectCenter - paint.measureText(text) / 2 + barIndex * barWidth,
                    size.height,
                    paint
                )
            }
        }
    }
}

private val sampleChartData = HistogramRectChartData(
    colors = listOf("#5B62D2", "#1EC493", "#FF538D"),
    bars = listOf(
        HistogramRectData(listOf(0, 1, 0), "07/18"),
        HistogramRectData(listOf(1, 2, 1), "07/19"),
        HistogramRectData(listOf(0, 2, 1), "07/20"),
        HistogramRectData(listOf(1, 0, 2), "07/21"),
        HistogramRectData(listOf(2, 1, 0), "07/22"),
    )
)
