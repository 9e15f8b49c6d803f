/*
 * Lays out a row of columns and paints, for each labeled column, a date label, a dashed arch with
 * dashed side lines, and a vertical stack of cells drawn through drawCell. onMeasure must run
 * before draw, because it sets the column count, column width, half width and dash length that
 * draw reads. setData only stores the list and requests a redraw. Before drawing, the data is
 * truncated or padded to exactly columnCount entries. Columns through the last visible labeled one
 * are then covered by a translucent white overlay with a sample-data caption.
 */
package com.weldetra.android.kaylee.ui.newhome.analysis

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.weldetra.android.kaylee.ui.brasavia.DailyLogIconCache
import com.weldetra.android.nurture.R
import com.weldetra.android.prima.utils.PixelUtils
import kotlin.math.max

class ChartSummaryView : BaseCellDataView {

  private val minColumnWidth: Float
  private val barGap: Float
  private val strokeWidth: Int
  private val topPadding: Float
  private val gridPaint: Paint
  private val dateLabelPaint: Paint
  private val sampleDataPaint: Paint
  private val overlayPaint: Paint
  private val labelBaseline: Float
  private val sampleText: String
  private var columnCount = 0
  private var columnWidth = 0f
  private var dashLength = 0f
  private var halfColumnWidth = 0f
  private var columns: List<ColumnData>? = null
  private val sampleTextWidth: Int
  /**
   * Owned by this view and handed to the base class in the constructor, so drawCell looks icons up
   * here.
   */
  private val logIconCache: DailyLogIconCache = DailyLogIconCache()

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
    val onePx = PixelUtils.dipToPixels(resources, 1)
    minColumnWidth = 46 * onePx
    barGap = onePx * 2
    // Rounded down to an even number of pixels and never below 2. For example, 1dp of 3.0px gives
    // 2, 4.0px gives 4, and 2.625px gives 2.
    strokeWidth = onePx.toInt().let { max(2, if (it % 2 == 1) it - 1 else it) }
    topPadding = 22 * onePx
    setIconCache(logIconCache)

    gridPaint = Paint().apply {
      isAntiAlias = true
      color = ContextCompat.getColor(context, R.color.gray_e0)
      style = Paint.Style.STROKE
      strokeWidth = this@ChartSummaryView.strokeWidth.toFloat()
    }

    dateLabelPaint = Paint().apply {
      isAntiAlias = true
      color = Color.BLACK
      textSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        12f,
        resources.displayMetrics,
      )
      typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
      textAlign = Paint.Align.CENTER
    }

    sampleDataPaint = Paint().apply {
      isAntiAlias = true
      color = Color.BLACK
      textSize =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics)
      alpha = 51
      typeface = Typeface.create("sans-serif", Typeface.BOLD)
      textAlign = Paint.Align.CENTER
    }

    overlayPaint = Paint().apply {
      isAntiAlias = true
      color = Color.WHITE
      alpha = 204
      style = Paint.Style.FILL
    }

    labelBaseline = 15 * onePx - (dateLabelPaint.ascent() + dateLabelPaint.descent()) / 2
    sampleText = "SAMPLE DATA"

    val rect = Rect()
    sampleDataPaint.getTextBounds(sampleText, 0, sampleText.length, rect)
    sampleTextWidth = rect.width()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Drops the cached icon bitmaps when the view leaves the window.
    logIconCache.cache.clear()
  }

  /**
   * With columnCount 7, five entries get two default ColumnData appended, and nine entries are cut
   * to the first seven.
   */
  private fun getAlignedData(): List<ColumnData> {
    val data = columns.orEmpty()
    val count = data.size

    return if (count >= columnCount) {
      data.take(columnCount)
    } else {
      data + (0 until (columnCount - data.size)).map { ColumnData() }
    }
  }

  override fun draw(canvas: Canvas) {
    super.draw(canvas)

    val alignedData = getAlignedData()

    alignedData.forEachIndexed { index, column ->
      if (column.label.isNotBlank()) {
        val x = index * columnWidth + halfColumnWidth
        canvas.drawText(column.label, x, labelBaseline, dateLabelPaint)
      }
    }

    canvas.save()
    // Shifts drawing by half a stroke so the outer half of the strokes at the left and top edges
    // stays inside the view.
    canvas.translate(strokeWidth / 2f, strokeWidth / 2f)
    alignedData.forEachIndexed { index, column ->
      if (column.label.isNotBlank()) {
        val left = index * columnWidth
        val right = left + columnWidth
        // The oval is columnWidth square, so a 180° start with a 180° sweep traces the top half of
        // a circle across the column.
        canvas.drawArc(left, 0f, right, columnWidth, 180f, 180f, false, gridPaint)
        // The side lines start one dash length below the arc's ends at halfColumnWidth, leaving a
        // visible gap between arc and line.
        canvas.drawLine(left, halfColumnWidth + dashLength, left, bottom.toFloat(), gridPaint)
        canvas.drawLine(right, halfColumnWidth + dashLength, right, bottom.toFloat(), gridPaint)
      }
    }
    canvas.restore()

    alignedData.forEachIndexed { columnIndex, column ->
      if (column.label.isNotBlank()) {
        val left = columnIndex * columnWidth
        column.cells.forEachIndexed { cellIndex, cell ->
          val top = topPadding + cellIndex * (columnWidth + barGap)
          drawCell(canvas, cell, left, top, left + columnWidth, top + columnWidth)
        }
      }
    }

    // Columns up to the last flagged one are covered and marked as sample data
    val lastDataIndex = alignedData.indexOfLast { it.label.isNotBlank() && it.visible }

    // Only an index above zero draws the overlay, so a qualifying first column alone, or none at
    // all, gets no overlay. With index 3 and a 154px column width, the overlay is 616px wide.
    if (lastDataIndex > 0) {
      val overlayWidth = (lastDataIndex + 1) * columnWidth

      canvas.drawRect(
        0f,
        0f,
        overlayWidth,
        bottom.toFloat(),
        overlayPaint,
      )
      // The caption is drawn only when it fits inside the overlay, centered horizontally in the
      // overlay and vertically in the view.
      if (overlayWidth > sampleTextWidth) {
        val sampleTextY = height / 2 -
          (sampleDataPaint.ascent() + sampleDataPaint.descent()) / 2
        canvas.drawText(
          sampleText,
          overlayWidth / 2f,
          sampleTextY,
          sampleDataPaint,
        )
      }
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // The stroke width is subtracted, so the measured width is smaller than the width offered.
    val width = View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec) - strokeWidth
    val count = (width / minColumnWidth).toInt()

    // At least seven columns are always laid out. Example: 1078px with a 138px minimum gives 7, so
    // each column is 154px. When more than seven fit, each column is exactly the minimum width and
    // any leftover width stays unused.
    if (count > 7) {
      columnCount = count
      columnWidth = minColumnWidth
    } else {
      columnCount = 7
      columnWidth = (width / 7).toFloat()
    }
    // Example: a 154px column width, 6px barGap, 66px topPadding and 2px stroke give a height of
    // 385 + 12 + 66 + 2 = 465px.
    setMeasuredDimension(
      width,
      (columnWidth * 2.5 + barGap * 2 + topPadding + strokeWidth).toInt(),
    )

    halfColumnWidth = columnWidth / 2

    // A semicircle of diameter columnWidth is π·columnWidth/2 long, so the arc holds 17 dash
    // lengths. For a 154px column width, each dash and each gap is about 14.2px.
    dashLength = (Math.PI * columnWidth / 34).toFloat()
    val dashPathEffect = DashPathEffect(floatArrayOf(dashLength, dashLength), 0f)
    gridPaint.pathEffect = dashPathEffect
  }

  /**
   * Stores the list as given, without copying or validating it; the alignment to columnCount
   * happens at draw time.
   */
  fun setData(data: List<ColumnData>) {
    columns = data
    invalidate()
  }
}
