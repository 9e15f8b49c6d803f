/*
 * Draws a list of fractions as a connected line across the canvas, with 0 at the bottom and 1 at
 * the top, and the values spaced evenly from the left edge to the right edge. One chosen point
 * gets a ringed dot, drawn after the line so it sits on top.
 */
package com.weldetra.android.freeway.rn.gpt.charts

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PointMode
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.unit.dp

private val sampleData = LinePointChartData(
    data = listOf(
        0.3f,
        0f,
        0.1f,
        0.1f,
        0.3f,
        0.1f,
    ),
    color = "#1EC493",
    current = 5,
    currentColor = "#000000"
)

@Composable
fun LinePointChart(
    modifier: Modifier,
    chartData: LinePointChartData,
) {
    // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as a
    // malformed hex value.
    val colors = android.graphics.Color.parseColor(chartData.color)
    val currentDotColor = android.graphics.Color.parseColor(chartData.currentColor)
    val currentInt = chartData.current
    // This is null when current falls outside the data indices, and in that case no marker is
    // drawn.
    val currentValue = chartData.data.getOrNull(currentInt)

    val data = chartData.data
    Canvas(modifier = modifier.fillMaxWidth().fillMaxHeight()) {
        drawIntoCanvas { canvas ->
            val width = size.width
            val height = size.height

            // Six values on a 500px canvas are spaced 100px apart, with x running from 0 to 500; a
            // single value sits at x = 0.
            val pointSpace = if (data.size > 1) width / (data.size - 1) else 0f

            val points = data.mapIndexed { index, y ->
                val x = index * pointSpace
                val actualY = (height) * (1 - y)
                Offset(x, actualY)
            }

            val actualPoints = points.filter {
                // Keeps only points whose value is at least 0, since negative values would land
                // below the canvas.
                it.y <= height
            }

            val centrePoints = mutableListOf<Offset>()
            // For points A, B, C this builds A, B, B, C, which PointMode.Lines draws as the
            // segments A-B and B-C.
            actualPoints.forEachIndexed { index, offset ->
                if (index == 0 || index == points.size - 1) {
                    centrePoints.add(offset)
                } else {
                    centrePoints.add(offset)
                    centrePoints.add(offset)
                }
            }

            // Draw actual lines between the points
            drawPoints(
                points = centrePoints,
                pointMode = PointMode.Lines,
                color = Color(colors),
                strokeWidth = 4.dp.toPx(),
                cap = StrokeCap.Round
            )

            if (currentValue != null && currentValue >= 0) {
                val offset = points.getOrNull(currentInt)

                // At either end the dot moves 5dp inward so less of it falls past the canvas edge;
                // the white 7dp circle drawn under the 5dp one leaves a 2dp white ring.
                offset?.let {
                    it.copy(
                        x = if (currentInt == 0) {
                            it.x + 5.dp.toPx()
                        } else if (currentInt == points.size - 1) {
                            it.x - 5.dp.toPx()
                        } else {
                            it.x
                        },
                        y = it.y
                    ).also {
                        drawCircle(
                            color = Color.White,
                            radius = 7.dp.toPx(),
                            center = it
                        )
                        drawCircle(
                            color = Color(currentDotColor),
                            radius = 5.dp.toPx(),
                            center = it
                        )
                    }
                }
            }
        }
    }
}
