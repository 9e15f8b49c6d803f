package com.weldetra.android.kaylee.ui.brasavia

/**
 * What BrasaViaData.getSymptomRawData collected from a symptom-like row: the number of logged
 * symptoms, the icons, the two flags, and the first invalid entry as [error] (null when none).
 */
class ChartSymptomRawData(
    val severalCount: Int,
    val error: String?,
    val iconResList: List<Int>,
    val flagClose: Boolean,
    val flagDistant: Boolean
)
