/*
 * Holds one chart column: its position, date, two labels and highlight flag, fixed at
 * construction, plus a sparse array of cells and a mutable title, subtitle, flag and pending
 * count. The no-argument constructor builds a filler column with no date and empty labels.
 */
package com.weldetra.android.kaylee.ui.brasavia

import android.util.SparseArray
import com.weldetra.android.trion.data.SimpleDate

class ColumnData {

  var chartData: BrasaViaData? = null
  val position: Int
  val date: SimpleDate?
  val weekdayLabel: String
  val dateLabel: String
  val cells = SparseArray<CellData>()
  var title = ""
  var subtitle = ""
  val highlighted: Boolean
  var flagged = false
  var pendingCount = 0

  /**
   * Create an dummy column data object filling the space.
   */
  constructor() {
    position = 0
    date = null
    weekdayLabel = ""
    dateLabel = ""
    highlighted = false
  }

  constructor(position: Int, date: SimpleDate?, wXdX: String, mmmDd: String,
      highlighted: Boolean) {
    this.position = position
    this.date = date
    this.weekdayLabel = wXdX
    this.dateLabel = mmmDd
    this.highlighted = highlighted
  }

}
