package com.weldetra.android.kaylee.ui.brasavia

/**
 * One drawn chart cell (BrasaViaData builds it): the row, its icons, the label above, the yes/no
 * counts, the centre value, the label colours, the text below ([text], rewritten when the
 * pre-pregnancy weight changes), the two attention flags and the data it was built from.
 */
class CellData(
    val chartLog: ChartLog,
    val icons: List<Int>,
    val topLabel: String?,
    val yesCount: Int,
    val noCount: Int,
    val centerLabel: String?,
    val topLabelColor: Int,
    var text: String?,
    val bottomLabelColor: Int,
    val flagClose: Boolean,
    val flagDistant: Boolean,
    val dailyDataSource: ChartLogRawData
) {
  val bottomLabel: String? get() = text

  /** The column is tinted when one of its cells needs a closer look. */
  val emphasized: Boolean get() = flagClose

  val hasWarning: Boolean get() = flagDistant
}
