/*
 * Draws a chart of icon columns, each icon placed at a fractional height, with a text label under
 * each column. Each column gets a fixed width, and the width left over is shared out as gaps, with
 * half a gap at either edge. For each column, drawing is clipped to the plot area above the
 * labels, each known icon is drawn as a square at its height, the clip is lifted, and the label is
 * drawn before moving right.
 */
package com.weldetra.android.freeway.rn.gpt.charts

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.weldetra.android.freeway.rn.gpt.defaultIconSize
import com.weldetra.android.freeway.rn.gpt.labelAreaHeight
import com.weldetra.android.freeway.rn.gpt.labelTextStyle
import com.weldetra.android.freeway.rn.gpt.labelTopPadding
import com.weldetra.android.freeway.rn.gpt.drawLabel
import com.weldetra.android.nurture.R

/**
 * Each pos is a fraction of the plot height: 1 puts an icon's top at the top of the plot and 0
 * puts it at the label area.
 */
private val sampleData = IconPatternChartData(
    columns = listOf(
        IconItemColumn(
            label = "07/18",
            items = listOf(
                IconItem(pos = 0.8f, icon = "poo"),
                IconItem(pos = 0.2f, icon = "poo"),
                IconItem(pos = 0.1f, icon = "poo"),
            )
        ),
        IconItemColumn(
            label = "07/19",
            items = listOf(
                IconItem(pos = 0.38f, icon = "poo"),
                IconItem(pos = 0.2f, icon = "poo")
            )
        ),
        IconItemColumn(
            label = "07/20",
            items = listOf(
                IconItem(pos = 0.66f, icon = "poo"),
                IconItem(pos = 0.54f, icon = "poo"),
                IconItem(pos = 0.37f, icon = "poo"),
                IconItem(pos = 0.14f, icon = "poo")
            )
        ),
        IconItemColumn(
            label = "07/21",
            items = listOf(
                IconItem(pos = 0.67f, icon = "poo"),
                IconItem(pos = 0.3f, icon = "poo"),
            )
        ),
        IconItemColumn(
            label = "07/22",
            items = listOf(
                IconItem(pos = 0.78f, icon = "poo"),
                IconItem(pos = 0.45f, icon = "poo")
            )
        )
    )
)

@Composable
fun IconPatternChart(
    modifier: Modifier = Modifier,
    chartData: IconPatternChartData,
    spacing: Dp = defaultIconSize.dp,
) {
    // Icon keys missing from this map are skipped and draw nothing.
    val iconMap = mapOf(
        "pee" to painterResource(R.drawable.ic_chart_pee_new),
        "poo" to painterResource(R.drawable.ic_chart_poo_new),
        "bottle" to painterResource(R.drawable.ic_chart_bottle_feed),
        "pump" to painterResource(R.drawable.ic_chart_pumping),
        "medicine" to painterResource(R.drawable.ic_chart_medicine),
    )
    val columns = chartData.columns
    Canvas(
        modifier = modifier
    ) {
        // Returning here also keeps the division by columns.size below from dividing by zero.
        if (columns.isEmpty()) {
            return@Canvas
        }

        val chartWidth = size.width
        val columnWidth = spacing.toPx()
        // With a 500px canvas, 60px columns and 5 columns, space is (500 - 300) / 5 = 40, so the
        // column lefts fall at 20, 120, 220, 320 and 420.
        val space = (chartWidth - columnWidth * columns.size) / columns.size
        val chartHeight = size.height - labelAreaHeight.dp.toPx()

        var progressLeft = space / 2

        columns.forEach { column ->
            val originalSize = drawContext.size
            with(drawContext.canvas) {
                // The clip lasts only until restore, so the label drawn below chartHeight is not
                // cut away.
                save()
                drawContext.transform.clipRect(
                    top = 0f,
                    bottom = chartHeight,
                    left = 0f,
                    right = size.width,
                    clipOp = ClipOp.Intersect,
                )

                column.items.forEach { data ->
                    val y = (1 - data.pos) * chartHeight

                    iconMap[data.icon]?.let {
                        val scaleFactor = columnWidth
                        // The painter draws from the origin, so the origin moves to the icon's
                        // top-left and then back again, which keeps later offsets relative to the
                        // canvas.
                        drawContext.transform.translate(progressLeft, y)
                        with(it) { draw(Size(scaleFactor, scaleFactor)) }
                        drawContext.transform.translate(-progressLeft, -y)
                    }
                }
                restore()
            }
            // Puts back the size held before the painter calls, so the label and later columns see
            // the full canvas size.
            drawContext.size = originalSize

            // The label is centred under its column.
            drawLabel(column.label, progressLeft + columnWidth / 2, chartHeight + labelTopPadding.dp.toPx(), labelTextStyle)

            progressLeft += columnWidth + space
        }
    }
}
