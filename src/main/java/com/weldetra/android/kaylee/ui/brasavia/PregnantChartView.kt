/*
 * Draws a scrollable chart with one column per date and one row per ChartLog entry, and reports
 * taps and scroll positions to listeners. Content is laid out starting at x = width, so a scroll
 * position equal to a cumulative column width puts that column's right edge on the view's right
 * edge. Flagged columns always take a full columnWidth, and other columns take columnWidth *
 * animationProgress, so the width math in widthOfColumns, calcScrollX, getColIndexAtX2, onDraw and
 * drawCellsWhere has to stay in step. setData and applyData fill the shared ColumnData objects in
 * place, and setData keeps the same column anchored when the layout changes. setLoggedOnlyWithAnim
 * animates animationProgress, while onDraw optionally blurs every column except nonBlurIndex
 * through an offscreen bitmap.
 */
package com.weldetra.android.kaylee.ui.brasavia

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.OverScroller
import androidx.core.content.ContextCompat
import androidx.core.content.ContentHelpers
import androidx.core.view.GestureDetectorCompat
import app.brasavia.ChartScrollRunnable
import com.weldetra.android.kaylee.ui.newhome.analysis.BaseCellDataView
import com.weldetra.android.nurture.R
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.data.SimpleDate
import com.google.android.renderscript.Toolkit
import kotlin.jvm.internal.Ref
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.max
import timber.log.Timber

class PregnantChartView(context: Context, attrs: AttributeSet) : BaseCellDataView(context, attrs, 0) {
  /**
   * The density.
   */
  private val density = PixelUtils.dpToPixels(resources, 1)
  /**
   * Cells are squares of 40dp, and rows are spaced cellSize + rowGap apart below headerHeight. At
   * density 2, row r starts at 160 * ... that is, at (80 + 20) * r + 76 + 20.
   */
  private val cellSize = 40 * density
  private val cellRadius = cellSize / 2
  /**
   * Full width of a flagged column; an unflagged column is drawn columnWidth * animationProgress
   * wide, so it shrinks to nothing in logged-only mode.
   */
  val columnWidth = 46 * density
  private val columnHalfWidth = columnWidth / 2
  /**
   * Half of the dashed stroke width; the dashed outlines and fills are inset by it so the stroke
   * is not cut off at the top and bottom.
   */
  private val strokeHalf: Float
  private val dashedPaint: Paint
  private val dashLength: Float
  private val fillPaint: Paint
  private val rowGap = 10 * density
  private val cellCornerRadius: Float
  private val headerHeight = 38 * density

  private val textPaint2: Paint
  private val labelPadding = 8 * density
  private val textPadding = 2 * density
  /**
   * Set in init from the measured bounds of the longest first label line plus both paddings; row
   * labels and the "Week"/"Date" titles are drawn inside it.
   */
  private val labelColumnWidth: Float
  private val unselectedTextColor: Int
  /**
   * Both baselines are set in init so that the text is vertically centred on 15dp and 31dp inside
   * the 38dp header.
   */
  private val weekBaselineY: Float
  private val dateBaselineY: Float

  /**
   * Scratch rectangle shared by onDraw and drawDimmedColumns; each user overwrites every field it
   * reads before drawing.
   */
  private val rectBuffer = RectF()

  private val gestureDetector: GestureDetectorCompat
  private val scroller: OverScroller
  /**
   * Assigned at the end of init as two column widths and used as the horizontal overscroll limit
   * for drags and flings.
   */
  private val overscrollDistanceX: Int

  private var blurBitmap: Bitmap? = null
    set(value) {
      blurBitmap?.recycle()
      field = value
      blurCanvas = if (value != null) Canvas(value) else null
    }
  private var blurCanvas: Canvas? = null
  private var loggedAnimator: ValueAnimator? = null

  /**
   * 0f: show only logged dates. ... 1f: show all dates. Default 0f.
   */
  var animationProgress: Float = 0f
  /**
   * Position of the column under the view's right edge, found at the centre of the last half
   * column. At progress 0 or 1 it reuses getColIndexAtX2; in between it walks the mixed-width
   * layout.
   */
  private val adjustedAnchorIndex: Int
    get() {
      if (animationProgress == 1f || animationProgress == 0f) {
        return getColIndexAtX2(width - columnHalfWidth)
      }

      var edgePosition = -1
      val scrollX = scrollX - columnHalfWidth
      var currentWidth = 0f
      // Sums the widths column by column until the running width reaches the measured point, so
      // partially shrunk columns are counted at their current width.
      for (i in columns) {
        val ratio = if (i.flagged) 1f else animationProgress
        currentWidth += columnWidth * ratio
        if (currentWidth >= scrollX) {
          edgePosition = i.position
          break
        }
      }

      // Stays -1 when the point lies past the total width of all columns.
      return edgePosition
    }
  private val contentHeight: Float
    get() {
      // One cellSize + rowGap band per logOrder row plus the header; with density 2 and the
      // default row count this is (80 + 20) * logOrder.size + 76.
      return (cellSize + rowGap) * logOrder.size + headerHeight
    }

  private val contentWidth: Float
    get() {
      return computeColumnsWidth()
    }

  private val maxScrollX: Int
    get() {
      // Scrolling to contentWidth puts the last column's right edge on the view's right edge,
      // because content begins at x = width.
      return contentWidth.toInt()
    }

  private val maxScrollY: Int
    get() {
      val y = contentHeight - height
      return if (y < 0) 0 else y.toInt()
    }

  private val minScrollX: Int
    get() {
      // At windowWidth the first column sits right after the label column. When the content is
      // narrower than that, the content width itself is the lower bound, which lines up the last
      // column with the right edge instead.
      val w = windowWidth
      val w2 = contentWidth
      return if (w > w2) w2.toInt() else w.toInt()
    }

  private val minScrollY: Int
    get() {
      return 0
    }

  /**
   * Vertical overscroll is limited to the header height.
   */
  private val overscrollDistanceY: Int
    get() {
      return headerHeight.toInt()
    }

  private val scrollRangeX: Int
    get() {
      return maxScrollX - minScrollX
    }

  private val scrollRangeY: Int
    get() {
      return maxScrollY - minScrollY
    }

  /**
   * Width left for columns once the fixed label column is taken away.
   */
  private val windowWidth: Float
    get() {
      return width - labelColumnWidth
    }

  private var blurEnabled = false
  var blur: Boolean
    get() = blurEnabled
    set(value) {
      // Turning blur on allocates a bitmap of the measured size, which is skipped while either
      // dimension is zero; onMeasure retries that allocation later. Turning it off releases the
      // bitmap.
      if (value) {
        ensureBlurBitmap(measuredWidth, measuredHeight)
      } else {
        blurBitmap = null
      }
      blurEnabled = value
      invalidate()
    }

  /**
   * When set, cells are drawn without blur and all columns are dimmed.
   */
  private var showNonBlurOnly: Boolean = false

  var onDateSelectedListener: OnDateSelectedListener? = null

  private val blurDownscale = 2f

  /**
   * Row order of the chart; applyData keys each cell by its index in this array, and the row
   * labels follow the same order.
   */
  var logOrder = ChartLog.values()

  var columns: List<ColumnData> = emptyList()

  /**
   * Any index outside columns is stored as -1, so set columns before setting this.
   */
  var minAnchorIndex = -1
    set(value) {
      field = if (value in columns.indices) value else -1
    }

  var selectedIndex = -1
    set(value) {
      field = if (value in columns.indices) value else -1
    }

  /**
   * Cells on the index will be drawn without blur filter.
   */
  var nonBlurIndex = -1
    set(value) {
      field = if (value in columns.indices) value else -1
    }

  var onScrollChangedListener: OnScrollChangedListener? = null

  /**
   * The last posted ChartScrollRunnable, kept so that scheduleScrollCallback can remove it before
   * posting a new one.
   */
  private var pendingScrollNotifier: ChartScrollRunnable? = null

  init {
    val density = density.toInt()
    // Uses an even whole-pixel stroke of at least 2px: density 3 gives 2, density 4 gives 4, and
    // density 1 gives max(2, 0) = 2.
    val strokeWidth = max(2, if (density % 2 == 1) density - 1 else density).toFloat()
    strokeHalf = strokeWidth / 2

    // Makes a half circle of diameter columnWidth, whose length is PI * columnWidth / 2, exactly
    // 17 dash lengths long, so the dashed top and bottom arcs end on whole segments.
    dashLength = (PI * columnWidth / 34).toFloat()
    // Used both as the half width and as the corner radius of the filled cell background, which
    // turns it into a pill narrower than the column by one stroke width on each side.
    cellCornerRadius = columnHalfWidth - strokeWidth

    dashedPaint = ContentHelpers.antiAliasPaint(true).apply {
      style = Paint.Style.STROKE
      this.strokeWidth = strokeWidth
      color = ContextCompat.getColor(context, R.color.gray_e0)
      pathEffect = DashPathEffect(floatArrayOf(dashLength, dashLength), 0f)
    }

    fillPaint = ContentHelpers.antiAliasPaint(true).apply {
      style = Paint.Style.FILL
    }

    textPaint2 = ContentHelpers.antiAliasPaint(true).apply {
      textSize =
          TypedValue.applyDimension(
              TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics
          )
      typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
      textAlign = Paint.Align.CENTER
    }

    val rect = Rect()
    // Picks the longest first label line by character count, not by pixel width, and measures only
    // that one.
    val text =
        ChartLog.values()
            .map { it.label.split("\n")[0] }
            .maxByOrNull { it.length }
                ?: ""
    textPaint2.getTextBounds(text, 0, text.length, rect)
    labelColumnWidth = rect.width() + labelPadding + textPadding

    unselectedTextColor = ContextCompat.getColor(context, R.color.tab_unselected_grey)
    weekBaselineY =
        15 * this.density - (textPaint2.ascent() + textPaint2.descent()) / 2f
    dateBaselineY =
        31 * this.density - (textPaint2.ascent() + textPaint2.descent()) / 2f

    scroller = OverScroller(context)
    gestureDetector = GestureDetectorCompat(context,
        object : GestureDetector.OnGestureListener {
          // A new touch stops any running fling or springBack so the finger takes over at the
          // current position.
          override fun onDown(e: MotionEvent): Boolean {
            if (!scroller.isFinished) {
              scroller.abortAnimation()
            }

            // Reports the down as handled only while nothing is selected.
            return selectedIndex == -1
          }

          override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
          ): Boolean {
            val absX = abs(velocityX)
            val absY = abs(velocityY)
            // A fling moves only along its dominant axis and may overscroll only along that axis;
            // the scroller is then advanced frame by frame in computeScroll.
            if (absX > absY) {
              scroller.fling(
                  scrollX,
                  scrollY,
                  -velocityX.toInt(),
                  0,
                  minScrollX,
                  maxScrollX,
                  minScrollY,
                  maxScrollY,
                  overscrollDistanceX,
                  0
              )
            } else {
              scroller.fling(
                  scrollX,
                  scrollY,
                  0,
                  -velocityY.toInt(),
                  minScrollX,
                  maxScrollX,
                  minScrollY,
                  maxScrollY,
                  0,
                  overscrollDistanceY
              )
            }
            Timber.d("postInvalidateOnAnimation 4")
            postInvalidateOnAnimation()
            return true
          }

          override fun onLongPress(e: MotionEvent) {}

          override fun onScroll(
            e1: MotionEvent,
            e2: MotionEvent,
            dx: Float,
            dy: Float
          ): Boolean {
            // A drag moves only along its dominant axis. overScrollBy clamps the target and passes
            // it to onOverScrolled, which applies it with scrollTo because onDown already stopped
            // the scroller.
            val dxi = dx.toInt()
            val dyi = dy.toInt()
            val scrollX = scrollX
            val scrollY = scrollY
            if (abs(dx) > abs(dy)) {
              if (dxi > 0) {
                overScrollBy(
                    dxi,
                    0,
                    scrollX,
                    scrollY,
                    maxScrollX,
                    maxScrollY,
                    overscrollDistanceX,
                    0,
                    true
                )
              } else {
                overScrollBy(
                    dxi,
                    0,
                    scrollX,
                    scrollY,
                    maxScrollX,
                    maxScrollY,
                    overscrollDistanceX,
                    0,
                    true
                )
              }
            } else {
              overScrollBy(
                  0,
                  dyi,
                  scrollX,
                  scrollY,
                  maxScrollX,
                  maxScrollY,
                  0,
                  overscrollDistanceY,
                  true
              )
            }
            // Marks a finger-driven scroll in progress so that setData defers its update;
            // onTouchEvent clears it on ACTION_UP or ACTION_CANCEL.
            userScrolled = true
            return true
          }

          override fun onShowPress(e: MotionEvent) {}

          override fun onSingleTapUp(e: MotionEvent): Boolean {
            val x = e.x
            // Tapping the label column, empty space or the already selected column clears the
            // selection and reports null with index -1; any other column becomes selected.
            val index = getColIndexAtX2(x)
            if (e.x <= labelColumnWidth ||
                index < 0 ||
                index >= columns.size ||
                index == selectedIndex
            ) {
              selectedIndex = -1
              onDateSelectedListener?.onDateSelected(null, -1, 0f, 0f)
            } else {
              selectedIndex = index
              // Not null here, because the index was just checked to lie within columns.
              val (left, right) = getColumnXRange(index)!!
              onDateSelectedListener?.onDateSelected(columns[index].date, index, left, right)
            }
            return true
          }
        }
    )

    // Assigned last because the anonymous listener above reads it only later, when a gesture
    // happens.
    overscrollDistanceX = columnWidth.toInt() * 2
  }

  override fun computeHorizontalScrollRange(): Int {
    return contentWidth.toInt()
  }

  override fun computeScroll() {
    super.computeScroll()
    // While the scroller is running, its new position is applied through overScrollBy. Changing
    // the scroll position invalidates the view, which leads back into this method on the next
    // frame.
    if (scroller.computeScrollOffset()) {
      val oldX = scrollX
      val oldY = scrollY
      val x = scroller.currX
      val y = scroller.currY
      Timber.d("computeScroll yes $oldX $oldY $x $y")
      if (oldX != x || oldY != y) {
        overScrollBy(
            x - oldX,
            y - oldY,
            oldX,
            oldY,
            maxScrollX,
            maxScrollY,
            overscrollDistanceX,
            overscrollDistanceY,
            false
        )
      } else {
        // The scroller has not moved this frame but is still running, so another frame is
        // requested to keep it going.
        Timber.d("postInvalidateOnAnimation 5")
        postInvalidateOnAnimation()
        Timber.d("")
      }
    } else {
      Timber.d("computeScroll no")
    }
  }

  override fun computeVerticalScrollRange(): Int {
    return contentHeight.toInt()
  }

  /**
   * Newest data that arrived while scrolling or animating; the delayed retry in setData reads it
   * when it runs, so only the latest call is applied.
   */
  private var pendingData: Pair<Map<SimpleDate, BrasaViaData>, Boolean>? = null
  private var pendingSetDataRunnable: Runnable? = null
  private var userScrolled = false

  val endDate: SimpleDate?
    get() = columns.lastOrNull()?.date

  /**
   * Counts full-width columns that fit in the measured width, ignoring the label column.
   */
  val maxColsOnView: Int
    get() = (measuredWidth / columnWidth).toInt()

  /**
   * Pair(left,right)
   */
  val visibleColumnRange: Pair<ColumnData, ColumnData>?
    get() {
      // The left index comes from the content offset at the label column's edge and the right
      // index from the offset at the view's right edge, both assuming full-width columns. Example:
      // columnWidth 92, width 1080, labels 120, scrollX 1000 gives left index 0 and right index
      // 10.
      val adjustedW = scrollX + labelColumnWidth - width
      val w = (adjustedW / columnWidth).toInt()
      val scrollX = (scrollX.toFloat() / columnWidth.toFloat()).toInt()
      val columns = if (animationProgress == 1f) columns else columns.filter { it.flagged }

      Timber.d("getVisibleColumnRange ${this.scrollX} $scrollX")
      // Returns null when nothing is listed or scrollX is less than one column width; out-of-range
      // indices fall back to the first or last column.
      return if (columns.isEmpty() || scrollX <= 0) {
        null
      } else {
        Pair(
            if (w in 0 until columns.size) columns[w] else columns.first(),
            if (scrollX in 0 until columns.size) columns[scrollX] else columns.last()
        )
      }
    }

  fun calcScrollX(
    columns: List<ColumnData>,
    progress: Float,
    anchorIndex: Int
  ): Int {
    // Returns the width of all columns up to and including the anchor, which, once used as
    // scrollX, puts the anchor's right edge on the view's right edge. An anchor outside the list
    // falls back to the last column, which scrolls to the end.
    val index = if (anchorIndex in columns.indices) anchorIndex else columns.lastIndex
    val w = widthOfColumns(columns, progress, index + 1)
    val result = w.toInt()
    Timber.d("calcScrollX: ratio:$progress anchorIndex:$anchorIndex space:$ w:$w result:$result")
    return result
  }

  fun computeColumnsWidth(): Float {
    return widthOfColumns(columns, animationProgress, columns.size)
  }

  fun widthOfColumns(
    columns: List<ColumnData>,
    progress: Float,
    count: Int
  ): Float {
    // Flagged columns count in full and the rest are scaled by progress. Example: 5 columns, 2
    // flagged, progress 0.5 and columnWidth 92 gives 2 * 92 + 3 * 92 * 0.5 = 322. A negative count
    // gives 0, and count must not exceed columns.size.
    return if (count >= 0) {
      val widthRatio = progress
      val targetGroup = columns.subList(0, count)
      val noMenstrual = targetGroup.count { it.flagged }
      val loggedWidth = noMenstrual * columnWidth
      val noLogWidth = (targetGroup.size - noMenstrual) * columnWidth * widthRatio
      loggedWidth + noLogWidth
    } else {
      0f
    }
  }

  /**
   * Reallocates only when the size changes and never for a zero or negative size, so repeated
   * measure passes keep the same bitmap.
   */
  fun ensureBlurBitmap(w: Int, h: Int) {
    if (w > 0 && h > 0) {
      val currentBitmap = blurBitmap
      if (currentBitmap == null || currentBitmap.width != w || currentBitmap.height != h) {
        blurBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
      }
    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    Timber.d("onDraw")
    val columns = columns
    val progress = animationProgress

    canvas.save()

    // Moving down by scrollY keeps the column backgrounds starting at the top of the viewport,
    // covering the header, whatever the vertical scroll.
    canvas.translate(0f, scrollY.toFloat())

    // Dashes
    run {
      // After the translation, end maps to the bottom of the content, so each background runs from
      // the viewport top to the last row.
      val start = strokeHalf
      val end = contentHeight - scrollY - strokeHalf
      var currentLeft = width.toFloat()
      for (column in columns) {

        // Unflagged columns get no background until the show-all animation passes 0.2, but they
        // still take up their shrunk width below.
        if (progress > 0.2f || column.flagged) {
          val currentRight = currentLeft + columnWidth
          val count = column.pendingCount

          // clear past drawings
          fillPaint.color = Color.WHITE
          // Paints the column white first so that the outline or fill is drawn on a clean
          // background.
          canvas.drawRect(currentLeft, start, currentRight, end, fillPaint)

          val currentCenter = (currentLeft + currentRight) / 2f

          // pendingCount -1, set by applyData for a column with no cells, draws a dashed capsule
          // outline; any other value is used as the fill colour of a solid pill.
          if (count == -1) {
            val top = start + columnHalfWidth
            val left = currentCenter - columnHalfWidth
            val right = currentCenter + columnHalfWidth
            // TOP
            rectBuffer.left = left
            rectBuffer.right = right
            rectBuffer.top = top - columnHalfWidth
            rectBuffer.bottom = top + columnHalfWidth
            // A start angle of 180 with a sweep of +180 draws the upper half circle, and the
            // bottom arc uses a sweep of -180 to draw the lower half.
            canvas.drawArc(rectBuffer, 180f, 180f, false, dashedPaint)

            val bottom = end - columnHalfWidth
            // BOTTOM
            rectBuffer.left = left
            rectBuffer.right = right
            rectBuffer.top = bottom - columnHalfWidth
            rectBuffer.bottom = bottom + columnHalfWidth
            canvas.drawArc(rectBuffer, 180f, -180f, false, dashedPaint)

            // LEFT
            canvas.drawLine(
                currentLeft, top + dashLength, currentLeft, bottom - dashLength, dashedPaint
            )

            // RIGHT
            canvas.drawLine(
                currentRight, top + dashLength, currentRight, bottom - dashLength, dashedPaint
            )
          } else {
            // applyData stores a colour int here for flagged columns.
            fillPaint.color = count
            canvas.drawRoundRect(
                currentCenter - cellCornerRadius,
                start,
                currentCenter + cellCornerRadius,
                end,
                cellCornerRadius,
                cellCornerRadius,
                fillPaint
            )
          }
        }
        // Advances by the same mixed widths that widthOfColumns uses, keeping drawn positions and
        // hit testing in line.
        val w = if (column.flagged) 1f else progress
        currentLeft += columnWidth * w
      }
    }
    canvas.restore()

    // Cells
    canvas.save()
    // Clips cell drawing to the visible area below the header, in content coordinates.
    val left = scrollX
    val top = scrollY + headerHeight
    val right = left + width
    val bottom = scrollY + height
    canvas.clipRect(left, top.toInt(), right, bottom)
    // Needs blurBitmap and blurCanvas to have been allocated by the blur setter or onMeasure
    // before the first draw with blur on.
    if (blurEnabled && !showNonBlurOnly) {
      val nonNullBlurredCanvas = blurCanvas!!
      val nonNullBlurBitmap = blurBitmap!!
      // The offscreen bitmap is reused between frames, so it is cleared before each redraw.
      nonNullBlurBitmap.eraseColor(Color.TRANSPARENT)

      nonNullBlurredCanvas.save()
      // Shifting by -scrollX and -scrollY maps the visible part of the content onto the bitmap's
      // pixels.
      nonNullBlurredCanvas.translate(-scrollX.toFloat(), -scrollY.toFloat())
      val nonBlur = nonBlurIndex
      drawCellsWhere(nonNullBlurredCanvas, columns, progress) { it != nonBlur }
      drawDimmedColumns(nonNullBlurredCanvas, columns, progress, nonBlur)

      // Halving the bitmap before blurring widens the effect of the radius-10 blur, and the result
      // is stretched back to the full viewport below.
      val blurSrc = Bitmap.createScaledBitmap(
          nonNullBlurBitmap,
          (nonNullBlurBitmap.width / blurDownscale).toInt(),
          (nonNullBlurBitmap.height / blurDownscale).toInt(),
          false
      )
      val blurredBitmap = Toolkit.blur(blurSrc, 10, null)
      nonNullBlurredCanvas.restore()

      rectBuffer.left = scrollX.toFloat()
      rectBuffer.top = scrollY.toFloat()
      rectBuffer.right = rectBuffer.left + nonNullBlurBitmap.width
      rectBuffer.bottom = rectBuffer.top + nonNullBlurBitmap.height
      // Draws the blurred image over the viewport; the clip set above still hides anything in the
      // header strip.
      canvas.drawBitmap(blurredBitmap, null, rectBuffer, null)

      blurSrc.recycle()
      blurredBitmap.recycle()

      // The non-blurred column is drawn sharp on top of the blurred layer.
      drawCellsWhere(canvas, columns, progress) { it == nonBlur }
    } else {
      // Without blur every flagged column is drawn sharp; with showNonBlurOnly, index -1 makes
      // drawDimmedColumns cover all of them.
      drawCellsWhere(canvas, columns, progress) { true }
      if (showNonBlurOnly) {
        drawDimmedColumns(canvas, columns, progress, -1)
      }
    }

    canvas.restore()

    // Date labels
    canvas.save()
    // Keeps the date header pinned to the top while it scrolls horizontally with the columns.
    canvas.translate(0f, scrollY.toFloat())
    textPaint2.textAlign = Paint.Align.CENTER

    run {
      var currentLeft = width.toFloat()
      val defaultTextColor = unselectedTextColor
      // Below full progress only flagged columns get labels, taken from applyData's title and
      // subtitle; at full progress every column shows its weekday and date labels.
      if (progress < 1f) {
        for (column in columns) {
          if (column.flagged) {
            val needFirstLine = column.title
            val needSecondLine = column.subtitle

            val cx = currentLeft + columnHalfWidth

            textPaint2.color = Color.BLACK
            canvas.drawText(needFirstLine, cx, weekBaselineY, textPaint2)

            // A highlighted column keeps the black set for the first line, so its second line also
            // stays black.
            if (!column.highlighted) textPaint2.color = defaultTextColor
            canvas.drawText(needSecondLine, cx, dateBaselineY, textPaint2)
          }
          currentLeft += (if (column.flagged) 1f else progress) * columnWidth
        }
      } else {
        for (column in columns) {
          val needFirstLine = column.weekdayLabel
          val needSecondLine = column.dateLabel
          val cx = currentLeft + columnHalfWidth

          textPaint2.color = Color.BLACK
          canvas.drawText(needFirstLine, cx, weekBaselineY, textPaint2)

          if (!column.highlighted) textPaint2.color = defaultTextColor
          canvas.drawText(needSecondLine, cx, dateBaselineY, textPaint2)
          currentLeft += (if (column.flagged) 1f else progress) * columnWidth
        }
      }
    }
    canvas.restore()

    // Row labels, fixed horizontally.
    canvas.save()
    // Cancels horizontal scrolling so the row labels stay fixed at the left edge.
    canvas.translate(scrollX.toFloat(), 0f)
    fillPaint.color = Color.WHITE
    // The alpha is set after the colour because assigning the colour also resets the alpha to
    // opaque; at 230 the backdrop lets a trace of the scrolled columns show through.
    fillPaint.alpha = 230
    canvas.drawRect(
        0f, 0f, labelColumnWidth, contentHeight, fillPaint
    )

    // Clips below the header so that labels scrolled upward do not draw over the fixed titles.
    canvas.clipRect(
        0f,
        scrollY + headerHeight,
        labelColumnWidth,
        scrollY + height.toFloat()
    )
    textPaint2.textAlign = Paint.Align.LEFT
    textPaint2.color = Color.BLACK
    // Each label is centred on its row. Two-line labels put one baseline a descent above the
    // centre and the other an ascent below it; single-line labels are centred with (ascent +
    // descent) / 2. Example at density 2: row 1 is centred at 100 + 76 + 20 + 40 = 236.
    logOrder.forEachIndexed { index, log ->
      val y = (cellSize + rowGap) * index + headerHeight + rowGap + cellRadius
      val lines = log.label.split("\n")

      if (lines.size == 2) {
        canvas.drawText(
            lines[0], labelPadding, y - textPaint2.descent(), textPaint2
        )
        canvas.drawText(
            lines[1], labelPadding, y - textPaint2.ascent(), textPaint2
        )
      } else {
        canvas.drawText(
            lines[0],
            labelPadding,
            y - (textPaint2.ascent() + textPaint2.descent()) / 2,
            textPaint2
        )
      }
    }
    canvas.restore()

    // Date / week titles
    canvas.save()
    // The "Week" and "Date" titles stay fixed on both axes, in the top-left corner.
    canvas.translate(scrollX.toFloat(), scrollY.toFloat())
    textPaint2.color = unselectedTextColor
    textPaint2.textAlign = Paint.Align.LEFT
    canvas.drawText("Week", labelPadding, weekBaselineY, textPaint2)
    canvas.drawText("Date", labelPadding, dateBaselineY, textPaint2)
    canvas.restore()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // Keeps the offscreen bitmap the same size as the view whenever the measured size changes.
    if (blurEnabled) {
      ensureBlurBitmap(measuredWidth, measuredHeight)
    }
  }

  override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
    Timber.d("onOverScrolled: scrollX:$scrollX scrollY:$scrollY clampX:$clampedX clampY:$clampedY")

    // While the scroller runs, the position is set directly. If the clamped flag says the position
    // hit a limit, springBack retargets the scroller into [minScrollX, maxScrollX] and
    // [minScrollY, maxScrollY].
    if (!scroller.isFinished) {
      Timber.d("onOverScrolled scroller")
      val oldX = this.scrollX
      val oldY = this.scrollY
      this.scrollX = scrollX
      this.scrollY = scrollY
      onScrollChanged(scrollX, scrollY, oldX, oldY)
      if (clampedX || clampedY) {
        Timber.d("onOverScrolled scroller springBack")
        scroller.springBack(scrollX, scrollY, minScrollX, maxScrollX, minScrollY, maxScrollY)
      }
    } else {
      Timber.d("onOverScrolled scrollTo")
      // Drag moves land here, and scrollTo accepts positions in the overscroll margin.
      scrollTo(scrollX, scrollY)
    }
  }

  override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
    super.onScrollChanged(x, y, oldx, oldy)
    // Only horizontal moves made while no scroller animation runs schedule a user-driven callback.
    if (x != oldx && scroller.isFinished) {
      scheduleScrollCallback(true)
    }
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    // The detector runs first, so userScrolled can be set during this event before it is cleared
    // below on release.
    val handled = gestureDetector.onTouchEvent(event)

    when (event.actionMasked) {
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> userScrolled = false
    }

    if (!handled) {
      when (event.actionMasked) {
        MotionEvent.ACTION_UP -> {
          // When the detector did not consume the release, for example after a slow drag with no
          // fling, springBack pulls an overscrolled position back into range.
          if (scroller.springBack(
                  scrollX, scrollY, minScrollX, maxScrollX, minScrollY, maxScrollY
              )
          ) {
            Timber.d("postInvalidateOnAnimation 3")
            postInvalidateOnAnimation()
          }
        }
      }
    }
    // Claiming only ACTION_DOWN is enough for the view to keep receiving the rest of the gesture.
    return event.actionMasked == MotionEvent.ACTION_DOWN
  }

  fun drawCellsWhere(
    canvas: Canvas,
    columns: List<ColumnData>,
    progress: Float,
    condition: (Int) -> Boolean
  ) {
    // Starts at the first column's centre so that each cell is centred horizontally in its column.
    var currentLeft = width.toFloat() + columnHalfWidth
    for (column in columns) {
      // Only flagged columns have cells. The condition receives the column's position, which
      // onDraw uses to split the blurred and sharp columns.
      if (column.flagged && condition(column.position)) {
        for (pos in 0 until column.cells.size()) {
          drawCell(
              canvas,
              column.cells.valueAt(pos),
              currentLeft - cellRadius,
              (rowGap + cellSize) * column.cells.keyAt(pos) + headerHeight + rowGap,
              currentLeft + cellRadius,
              (rowGap + cellSize) * column.cells.keyAt(pos) + headerHeight + rowGap + cellSize
          )
        }
      }
      val w = if (column.flagged) 1f else progress
      currentLeft += columnWidth * w
    }
  }

  fun drawDimmedColumns(
    canvas: Canvas,
    columns: List<ColumnData>,
    progress: Float,
    nonBlurIndex: Int
  ) {
    // Nothing is dimmed when there are no columns.
    if (columns.isEmpty()) return

    fillPaint.color = Color.WHITE
    fillPaint.alpha = 200
    rectBuffer.top = headerHeight
    rectBuffer.bottom = contentHeight
    // With no valid non-blur index, every column is covered by the translucent white layer, from
    // the header down to the content bottom.
    if (nonBlurIndex !in columns.indices) {
      rectBuffer.left = width.toFloat()
      rectBuffer.right = width + computeColumnsWidth()
      canvas.drawRect(rectBuffer, fillPaint)
    } else {
      // Covers the columns before the kept one, then those after it. Example: columns 0..4 with
      // nonBlurIndex 2 dims the widths of columns 0-1 and 3-4, leaving column 2 uncovered.
      if (nonBlurIndex > 0) {
        rectBuffer.left = width.toFloat()
        rectBuffer.right = width + widthOfColumns(columns, progress, nonBlurIndex)
        canvas.drawRect(rectBuffer, fillPaint)
      }

      if (nonBlurIndex < columns.lastIndex) {
        rectBuffer.left = width + widthOfColumns(columns, progress, nonBlurIndex + 1)
        rectBuffer.right = width + computeColumnsWidth()
        canvas.drawRect(rectBuffer, fillPaint)
      }
    }
  }

  /**
   * @param x x position on scroller view.
   */
  fun getColIndexAtX2(x: Float): Int {
    val columns = columns
    var result = -1
    // Turns a view x into an offset from the start of the content. Example: width 1080, scrollX
    // 500 and x 780 give 200.
    val adjustedX = scrollX + x - width
    val columnsWidth = computeColumnsWidth()
    // Points before the first column or past the total column width give -1.
    if (adjustedX < 0 || adjustedX > columnsWidth) return result
    val w = (adjustedX / columnWidth).toInt()
    // An exact column boundary counts as the column to its left. With columnWidth 92, offset 200
    // gives index 2 and offset 184 gives index 1.
    val index = if (adjustedX - w * columnWidth > 0f) w else w - 1

    // Below full progress the index is taken among flagged columns only and then mapped back to
    // the column's position in the full list.
    val nonMenstrualColumns = if (animationProgress < 1f) {
      columns.filter { it.flagged }
    } else {
      columns
    }

    if (index in 0 until nonMenstrualColumns.size) {
      result = nonMenstrualColumns[index].position
    }

    Timber.d("getColIndexAtX($x)=$result  w:$adjustedX colW:$columnWidth scrollX:$scrollX")

    return result
  }

  /**
   * @return [Pair] of
   *  - [Float] left position
   *  - [Float] right position
   */
  fun getColumnXRange(index: Int): Pair<Float, Float>? {
    if (index !in columns.indices) return null
    val leftWidth = widthOfColumns(columns, animationProgress, index)
    // Returns view coordinates. Example: width 1080, a left width of 276 and scrollX 500 give a
    // range of 856 to 948 at columnWidth 92. The right edge is always one full columnWidth
    // further.
    val leftX = width + leftWidth - scrollX
    val rightX = leftX + columnWidth
    Timber.d("getColumnXRange widthCols:$leftWidth scrollX:$scrollX left:$leftX")
    return Pair(leftX, rightX)
  }

  fun setLoggedOnlyWithAnim(loggedOnly: Boolean) {
    val targetAnimProgress = if (loggedOnly) 0f else 1f
    // Cancelling a running animator also ends it, which schedules a scroll callback through the
    // end listener below.
    loggedAnimator?.cancel()

    val anchor = Ref.IntRef()
    // The anchor is held in an IntRef so that the update listener reads the value resolved below.
    anchor.element = adjustedAnchorIndex

    Timber.d("getAdjustedAnchorIndex ${anchor.element}")

    // Moves the anchor to the nearest flagged column at or before it, or else to the first flagged
    // column after it, so it stays visible in logged-only mode; -1 if no column is flagged.
    if (anchor.element in columns.indices) {
      val upToAnchor = columns.take(anchor.element + 1)
      val edgePosition = upToAnchor.findLast { it.flagged }?.position
          ?: columns.subList(anchor.element, columns.size).firstOrNull { it.flagged }?.position
          ?: -1

      anchor.element = edgePosition
      minAnchorIndex = edgePosition
    }
    Timber.d("setLoggedOnlyWithAnim ${anchor.element}")

    loggedAnimator = ValueAnimator.ofFloat(animationProgress, targetAnimProgress).also {
      it.duration = 500L
      it.addUpdateListener { animation ->
        animationProgress = animation
            .animatedValue as Float
        // Each frame recomputes scrollX from the current progress, so the anchor's right edge
        // stays on the view's right edge while the other columns grow or shrink.
        scrollX = calcScrollX(columns, animation.animatedValue as Float, anchor.element)
      }

      it.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) = Unit

        override fun onAnimationCancel(animation: Animator) = Unit

        // Notifies the listener with a non-user callback once the toggle has finished.
        override fun onAnimationEnd(animation: Animator) {
          scheduleScrollCallback(false)
        }

        override fun onAnimationRepeat(animation: Animator) {
          it.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
              scheduleScrollCallback(false)
            }

            override fun onAnimationRepeat(animation: Animator) = Unit
          })
        }
      })
      it.start()
    }
  }

  /**
   * @param date The date to be selected. null for no selection.
   */
  fun setSelectedDate(date: SimpleDate?) {
    selectedIndex = indexOfDate(date)
  }

  /**
   * Returns the first column whose date equals the argument, or -1 for null or no match.
   */
  fun indexOfDate(date: SimpleDate?): Int {
    if (date == null) return -1
    var index = 0
    columns.forEach {
      if (it.date == date) return index
      ++index
    }
    return -1
  }

  /**
   * Debounces: any earlier pending notifier is removed and a new one is posted 500 ms later, so
   * only the last change within that window is reported. Nothing happens when no listener is set
   * or the view has no handler.
   */
  fun scheduleScrollCallback(user: Boolean) {
    onScrollChangedListener?.let { listener ->
      pendingScrollNotifier?.let { handler?.removeCallbacks(it) }
      val chartRunnable = ChartScrollRunnable(user, this, listener)
      handler?.postDelayed(chartRunnable, 500)
      pendingScrollNotifier = chartRunnable
    }
  }

  fun setData(
    data: Map<SimpleDate, BrasaViaData>,
    nonBlurOnly: Boolean
  ) {
    // Data that arrives during a fling, a drag or the logged-only toggle is deferred, because
    // applying it would change column widths under the moving scroll position.
    val isScrolling = !scroller.isFinished || userScrolled
    val isToggling = loggedAnimator?.isRunning ?: false
    if (isScrolling || isToggling) {
      Timber.d("setData isScrolling||isToggling hasHandler:${handler != null}")
      // Later calls overwrite this, and each one reposts the 200 ms retry. Without a handler the
      // data is stored but no retry is posted.
      pendingData = Pair(data, nonBlurOnly)
      val handler = handler ?: return
      pendingSetDataRunnable?.let { handler.removeCallbacks(it) }
      val d = Runnable {
        Timber.d("delaySetData")
        pendingData?.let {
          setData(it.first, it.second)
        }
      }
      handler.postDelayed(d, 200)
      pendingSetDataRunnable = d
    } else {
      // In logged-only mode, the column at the right edge and its hidden overhang are recorded
      // before applying data, and the same column is scrolled back into the same place afterwards.
      if (animationProgress == 0f) {
        val oldColumns = columns
        // Must be computed before applyData, because applyData changes the flagged state of these
        // same column objects in place.
        val nonMenstrualColumn = oldColumns.filter { it.flagged }
        val oldNonMScrollWidth = nonMenstrualColumn.size * columnWidth
        val oldScrollX = scrollX
        val oldAnchorIndex: Int
        val oldOffset: Int
        // A scroll of 0, or one past the old flagged width, has no anchor and falls back to
        // keeping or clamping the raw scroll below.
        if (oldScrollX == 0 || oldScrollX > oldNonMScrollWidth) {
          oldAnchorIndex = -1
          oldOffset = 0
        } else {
          // Example: columnWidth 92 and scrollX 300 give pos 3 with remainder 24, so the fourth
          // flagged column is the anchor and extends 68 past the right edge. With a remainder of
          // 0, the previous column ends exactly at the edge.
          val oldScrollPos = (oldScrollX / columnWidth).toInt()
          val w = (oldScrollPos * columnWidth)
          val f = oldScrollX - w
          if (f > 0f) {
            oldAnchorIndex = nonMenstrualColumn[oldScrollPos].position
            oldOffset = (columnWidth - f).toInt()
          } else {
            oldAnchorIndex = nonMenstrualColumn[oldScrollPos - 1].position
            oldOffset = 0
          }
        }

        // applyData updates the existing column objects, so columns now reflect the new flags and
        // widths.
        applyData(data, nonBlurOnly)

        // If the anchor column is still flagged, the new scroll is its new right edge minus the
        // old overhang; otherwise the old scroll is kept when it is at least minScrollX, capped at
        // maxScrollX.
        var newScrollX = minScrollX
        val w = columns.filter { it.flagged }.find { it.position == oldAnchorIndex }
        if (w != null) {
          newScrollX = calcScrollX(columns, animationProgress, oldAnchorIndex) - oldOffset
        } else if (oldScrollX >= newScrollX) newScrollX = if (oldScrollX > maxScrollX) {
          maxScrollX
        } else {
          oldScrollX
        }

        // Only an actual position change notifies the listener, and as a non-user change.
        if (newScrollX != oldScrollX) {
          scrollX = newScrollX
          scheduleScrollCallback(false)
        }
        Timber.d(
            "setData logged(${nonMenstrualColumn.size}) oldScrollX:$oldScrollX oldAnchorIndex:$oldAnchorIndex oldOffset:$oldOffset"
        )
        postInvalidateOnAnimation()
        Timber.d("postInvalidateOnAnimation 1 scrollX $scrollX")
      } else {
        Timber.d("setData all")
        applyData(data, nonBlurOnly)
        Timber.d("postInvalidateOnAnimation 2")
        postInvalidateOnAnimation()
      }

      // Clearing both marks the data as applied, so a retry posted earlier finds nothing pending
      // and does nothing.
      pendingData = null
      pendingSetDataRunnable = null
    }
  }

  /**
   * Updates the existing columns in place. Dates in data that have no column are ignored. Cells
   * are keyed by row index in logOrder, and a column is flagged only when it has at least one
   * cell.
   */
  fun applyData(data: Map<SimpleDate, BrasaViaData>, nonBlurOnly: Boolean) {
    // Fill data
    for (column in columns) {
      // Dates with no entry in data clear the column's chart data and cells and leave it
      // unflagged.
      val chartData = data[column.date]
      column.chartData = chartData
      val data = chartData?.cellList ?: emptyList()
      val flagged = data.isNotEmpty()

      // Cells are keyed by row index in logOrder; an entry whose log is not in logOrder gets key
      // -1, which drawCellsWhere places inside the clipped header area.
      column.cells.clear()
      data.forEach {
        column.cells.put(
            logOrder.indexOf(it.chartLog),
            it
        )
      }

      column.flagged = flagged
      // Emphasized data takes precedence over plain flagged data when choosing the fill colour; -1
      // tells onDraw to draw the dashed outline instead.
      column.pendingCount = when {
        data.any { it.emphasized } -> 0x1a5b62d2
        flagged                    -> 0x1afdd835
        else                       -> -1
      }
    }

    // Generate labels displaying throughout all dates and include today.
    val currentWeeks = mutableSetOf<Int>()
    // Tracks the weeks and months already labelled on flagged columns, so the week and month
    // prefixes appear only on the first flagged column of each; columns must have non-null dates.
    val currentMonths = mutableSetOf<String>()
    for (column in columns) {
      val date = column.date!!

      // Positions are numbered from 1 in groups of 7. Position 8 gives logNo 9, week 1 and "D2";
      // position 13 gives logNo 14, week 2 and no day part, because 14 % 7 is 0.
      val logNo = column.position + 1
      val weekNo = logNo / 7
      column.title = (if (weekNo != 0 && !currentWeeks.contains(weekNo)) "W$weekNo "
      else "") + (if (logNo % 7 == 0) "" else "D${logNo % 7}")
      if (column.flagged) {
        currentWeeks.add(weekNo)
      }

      // A highlighted column always reads "Today"; other columns show the "dd" form, prefixed with
      // the "MMM" form the first time a month appears.
      if (column.highlighted) {
        column.subtitle = "Today"
      } else {
        val month = date.format("MMM")
        var day = date.format("dd")
        if (!currentMonths.contains(month)) {
          day = "$month $day"
        }
        column.subtitle = day
        if (column.flagged) {
          currentMonths.add(month)
        }
      }
    }

    // Read by the next onDraw; callers invalidate through setData.
    showNonBlurOnly = nonBlurOnly
  }
}
