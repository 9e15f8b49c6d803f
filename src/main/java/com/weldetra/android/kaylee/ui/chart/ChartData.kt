/*
 * Holds one chart series: a label, a list of float values and a list of boolean highlight flags.
 */
package com.weldetra.android.kaylee.ui.chart

class ChartData(
    val label: String,
    val values: List<Float>,
    val highlights: List<Boolean>,
)
