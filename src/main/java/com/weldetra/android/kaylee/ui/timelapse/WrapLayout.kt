/*
 * Lays its children out as a grid of square cells, four per row, sized from the width it is given,
 * with 4 dp gaps between cells. onMeasure sets itemWidth and itemHeight, which onLayout then uses
 * to place each child by its index.
 */
package com.weldetra.android.kaylee.ui.timelapse

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class WrapLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs, 0) {
  private val columns = 4
  private var itemWidth: Int = 0
  private var itemHeight: Int = 0
  private var horizontalSpacing: Int = (resources.displayMetrics.density * 4).toInt()
  private var verticalSpacing: Int = horizontalSpacing

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    val childCount = childCount
    for (i in 0 until childCount) {
      val child = getChildAt(i)
      // Cells fill left to right, then wrap to the next row: e.g. with 261 px cells and 12 px
      // spacing, child 5 is in column 1 of row 1, at left 273 and top 273.
      val left = if (i % columns == 0) 0 else (itemWidth + horizontalSpacing) * (i % columns)
      val top = if (i < columns) 0 else (itemHeight + verticalSpacing) * (i / columns)
      val right = left + itemWidth
      val bottom = top + itemHeight
      child.layout(left, top, right, bottom)
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    // the width of the parent decides the height
    val widthSize = MeasureSpec.getSize(widthMeasureSpec)
    // E.g. 1080 px wide at density 3 gives 12 px spacing and cells of (1080 - 3 * 12) / 4 = 261
    // px.
    itemWidth = ((widthSize - horizontalSpacing * (columns - 1)) / columns.toFloat()).toInt()
    itemHeight = itemWidth

    // calculate the total size needed
    val rows = Math.ceil(childCount.toDouble() / columns.toDouble())
    // Counts a gap above, between and below the rows: 5 children make 2 rows, so 2 * 261 + 3 * 12
    // = 558 px; onLayout puts row 0 at top 0, so the extra gap ends up below the last row.
    val contentHeight = rows * itemHeight + (rows + 1) * verticalSpacing
    setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
        contentHeight.toInt(), MeasureSpec.UNSPECIFIED))

    for (i in 0 until childCount) {
      val child = getChildAt(i)
      // Children are measured up to the cell size, but onLayout still gives each one the full
      // cell.
      val widthSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.AT_MOST)
      val heightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.AT_MOST)
      child.measure(widthSpec, heightSpec)
    }
  }
}
