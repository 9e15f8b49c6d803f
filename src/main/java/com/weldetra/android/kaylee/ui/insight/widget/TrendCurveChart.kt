/*
 * Plots hours per week as a smooth curve over whole-hour grid lines, marks the current week and
 * tints the step from the previous week to it by trendState. setData copies the items, chooses
 * which week labels to show and calls play, whose 800 ms animator drives revealFraction up to one.
 * Each onDraw recomputes scales from the view size with the first and last items setting the x
 * range, draws axis, grid and labels straight to the canvas, then draws curve, band and marker
 * into a separate layer and clears that layer right of the reveal point.
 */
package com.weldetra.android.kaylee.ui.insight.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContentHelpers
import com.weldetra.android.kaylee.ui.insight.cards.BaseInsightCard
import com.weldetra.android.kaylee.utils.PixelUtil
import kotlin.math.ceil
import kotlin.math.floor

class TrendCurveChart @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?
) : View(context, attrs, 0), BaseInsightCard.AnimatedView {
  /**
   * Picked in onDraw by trendState: -1 red, 1 green, any other value blue, each pairing a stroke
   * color for the highlight with a fill color for its band.
   */
  companion object {
    val GREEN_COLOR = Color.parseColor("#47C426")
    val GREEN_SHADOW_COLOR = Color.parseColor("#1447C426")
    val RED_COLOR = Color.parseColor("#FF0707")
    val RED_SHADOW_COLOR = Color.parseColor("#14FF0707")
    val BLUE_COLOR = Color.parseColor("#5B62D2")
    val BLUE_SHADOW_COLOR = Color.parseColor("#145B62D2")
  }

  private val dp = PixelUtil.dpToPx(1, context)
  private val sp = PixelUtil.spToPx(1, context)
  private val leftInset: Float = 32 * dp
  private val bottomInset: Float = leftInset
  var plotWidth: Float = 0f
  var xScale:Float = 0f
  var cursorX: Float = 0f
  var cursorY: Float = 0f
  private var saveCount: Int = 0
  /**
   * Shared across passes: first the right edge of the last drawn week label, then the previous
   * data point while the curve is built.
   */
  private var lastX: Float = 0f
  private var lastY: Float = 0f
  private var controlX: Float = 0f
  private var controlY: Float = 0f
  private var trendState = 0
  private var currentWeek = 0
  private var plotHeight = 0f
  private var yStep = 0f
  private var minValue = 0
  private var maxValue = 0
  private var revealFraction = 0f
  private var tickValues = listOf<Int>()

  private val items = mutableListOf<TrendItem>()
  private val weekNumbers = mutableListOf<Int>()
  private val curvePath = Path()
  private val highlightPath = Path()
  private val areaPath = Path()

  private val smallSize = 4 * dp
  private val largeSize = 8 * dp

  private val curveColor = Color.parseColor("#4D5B62D2")
  private val curveShadowColor = Color.parseColor("#145B62D2")
  private val darkColor = Color.parseColor("#333333")
  private val dotHaloColor = Color.parseColor("#335B62D2")
  private val gridColor = Color.parseColor("#EEEEEE")
  private val axisColor = Color.parseColor("#E0E0E0")
  private val labelColor = Color.parseColor("#999999")



  private val dashEffect = DashPathEffect(floatArrayOf(smallSize, smallSize), 0f)
  private val curvePaint = ContentHelpers.antiAliasPaint(true).apply {
    style = Paint.Style.STROKE
    strokeWidth = 2 * dp
    strokeCap = Paint.Cap.ROUND
    color = curveColor
    setShadowLayer(2 * dp, 0f, 6 * dp, curveShadowColor)
  }

  private val highlightPaint = ContentHelpers.antiAliasPaint(true).apply {
    style = Paint.Style.STROKE
    strokeWidth = smallSize
    strokeCap = Paint.Cap.ROUND
  }

  private val gridPaint = Paint().apply {
    style = Paint.Style.STROKE
    strokeWidth = dp
    color = gridColor
  }

  private val areaFillPaint = Paint().apply {
    style = Paint.Style.FILL
  }

  private val dotPaint = Paint().apply {
    style = Paint.Style.FILL
  }

  private val labelPaint = Paint().apply {
    isAntiAlias = true
    textSize = 14 * sp
    typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
    color = labelColor
  }

  private val clearPaint = Paint().apply {
    xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
  }

  private val textOffset = (labelPaint.fontMetrics.bottom + labelPaint.fontMetrics.top) / 2f

  private val animator = ValueAnimator.ofFloat(1f).apply {
    duration = 800
    interpolator = AccelerateDecelerateInterpolator()
    addUpdateListener {
      revealFraction = it.animatedValue as Float
      invalidate()
    }
  }

  init {
    // Software rendering lets the shadow layer on curvePaint show, since hardware rendering skips
    // shadow layers on paths before API 28.
    setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    revealFraction = 1f
  }

  override fun play() {
    val animator = animator
    if (animator.isRunning) {
      animator.cancel()
    }
    animator.start()
  }

  fun setData(currentWeek: Int, trendState: Int, data: List<TrendCurveChart.TrendItem>) {
    items.clear()
    items.addAll(data)
    this.currentWeek = currentWeek
    this.trendState = trendState

    // Labels are the first item's week, then currentWeek - 1 (only for positive currentWeek) and
    // currentWeek unless equal to the first week, then the last item's week unless it is
    // currentWeek; e.g. weeks 1 to 10 with currentWeek 6 give [1, 5, 6, 10], and currentWeek 2
    // gives [1, 2, 10].
    weekNumbers.clear()
    if (items.isNotEmpty()) {
      val first = items.first().week
      weekNumbers.add(first)
      if (currentWeek > 0 && currentWeek - 1 != first) {
        weekNumbers.add(currentWeek - 1)
      }
      if (currentWeek != first) {
        weekNumbers.add(currentWeek)
      }
      val last = items.last().week
      if (last != currentWeek) {
        weekNumbers.add(last)
      }
    }

    play()
  }

  override fun onDraw(canvas: Canvas?) {
    super.onDraw(canvas)
    if (canvas == null) return

    if (items.isEmpty()) {
      return
    }

    plotWidth = ((width - paddingLeft - paddingRight) - leftInset).toFloat()
    // With one item there is no span, so the whole width is used; otherwise one week is plotWidth
    // over the week span, e.g. 300 px over weeks 1 to 11 gives 30 px per week.
    xScale = if (items.size <= 1) {
      plotWidth
    } else {
      plotWidth / (items.last().week - items.first().week).toFloat()
    }

    plotHeight = (height - paddingTop - paddingBottom) - bottomInset
    // One tick per whole hour from the floored minimum to the ceiled maximum; e.g. values 6.3 to
    // 8.6 give ticks 6 to 9 and yStep = plotHeight / 3, while values all equal to 7.0 give one
    // tick and yStep = plotHeight.
    minValue = floor(items.minOf { it.timeInHour }).toInt()
    maxValue = ceil(items.maxOf { it.timeInHour }).toInt()
    tickValues = (minValue..maxValue).toList()
    yStep = if (tickValues.size <= 1) {
      plotHeight
    } else {
      plotHeight / (tickValues.size - 1).toFloat()
    }

    cursorX = paddingLeft + leftInset
    cursorY = height - paddingBottom - bottomInset

    gridPaint.apply {
      pathEffect = null
      color = axisColor
    }
    canvas.drawLine(cursorX, cursorY, width - paddingRight.toFloat(), cursorY, gridPaint)

    gridPaint.apply {
      pathEffect = dashEffect
      color = gridColor
    }
    if (tickValues.isNotEmpty()) {
      for (index in 0 until tickValues.size - 1) {
        cursorY -= yStep
        canvas.drawLine(cursorX, cursorY, width - paddingRight.toFloat(), cursorY, gridPaint)
      }
    }

    cursorX = paddingLeft.toFloat()
    // Font metric top is negative and bottom positive, so subtracting their mean moves each
    // baseline down until the hour label is centered on its grid line.
    cursorY = height - paddingBottom - bottomInset - textOffset
    labelPaint.color = labelColor
    tickValues.forEach { value ->
      canvas.drawText("${value}h", cursorX, cursorY, labelPaint)
      cursorY -= yStep
    }

    cursorX = paddingLeft.toFloat()
    cursorY = height - paddingBottom - 10 * dp
    // The first label is "week N", left-aligned in the hour-label strip; the rest are bare numbers
    // centered on their week's x and skipped when their left edge would not clear the previous
    // label.
    if (weekNumbers.isNotEmpty()) {
      labelPaint.color = if (weekNumbers[0] == currentWeek) darkColor else labelColor
      canvas.drawText("week${weekNumbers[0]}", cursorX, cursorY, labelPaint)
      // lastX marks the right edge of the last drawn label; later labels are drawn only if they
      // start past it.
      lastX = cursorX + labelPaint.measureText("week${weekNumbers[0] + 1}")
      if (weekNumbers.size > 1) {
        weekNumbers.forEachIndexed { index, week ->
          if (index != 0) {
            labelPaint.color = if (week == currentWeek) darkColor else labelColor
            cursorX = paddingLeft + leftInset + (week - weekNumbers[0]) * xScale
            // Skip labels that would overlap the previous one
            if (cursorX - labelPaint.measureText(week.toString()) / 2f > lastX) {
              canvas.drawText(week.toString(), cursorX - labelPaint.measureText(week.toString()) / 2f, cursorY, labelPaint)
              lastX = cursorX + labelPaint.measureText(week.toString()) / 2f
            }
          }
        }
      }
    }

    // Curve, band and marker go into their own layer so the CLEAR rectangle at the end erases only
    // them, leaving the grid and labels drawn earlier intact.
    saveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
    curvePath.reset()
    highlightPath.reset()
    areaPath.reset()

    items.forEachIndexed { index, trendItem ->
      cursorX = paddingLeft + leftInset + (trendItem.week - weekNumbers[0]) * xScale
      cursorY = height - paddingBottom - bottomInset - (trendItem.timeInHour - minValue) * yStep
      // Each segment is split at the midpoint into two quadratic pieces whose control points sit
      // at their end points' heights, so the curve is flat at every data point; e.g. from (0, 100)
      // to (40, 60) the midpoint is (20, 80) and the controls are (10, 100) and (30, 60).
      controlX = (lastX + cursorX) / 2f
      controlY = (lastY + cursorY) / 2f
      if (index == 0) {
        curvePath.moveTo(cursorX, cursorY)
      } else {
        curvePath.quadTo((lastX + controlX) / 2f,lastY,controlX,controlY)
        curvePath.quadTo((controlX + cursorX) / 2f,cursorY,cursorX,cursorY)
      }

      // The point before the current week starts the highlight stroke and the left edge of the
      // band, which spans the plot's full height.
      if (trendItem.week == currentWeek - 1) {
        highlightPath.moveTo(cursorX, cursorY)
        areaPath.apply {
          moveTo(cursorX, height - paddingBottom - bottomInset)
          lineTo(cursorX, paddingTop.toFloat())
        }
      }

      if (trendItem.week == currentWeek) {
        // Repeats the two quadratic pieces into highlightPath and closes the band at this x,
        // giving a rectangle between the previous and the current week; skipped when the current
        // week is the first item.
        if (currentWeek != items.first().week) {
          highlightPath.quadTo((lastX + controlX) / 2f, lastY,controlX, controlY)
          highlightPath.quadTo((controlX + cursorX) / 2f,cursorY,cursorX, cursorY)
          areaPath.apply {
            lineTo(cursorX, paddingTop.toFloat())
            lineTo(cursorX, height - paddingBottom - bottomInset)
            close()
          }
        }
      }

      lastX = cursorX
      lastY = cursorY

    }

    when (trendState) {
      -1 -> {
        highlightPaint.color = RED_COLOR
        areaFillPaint.color = RED_SHADOW_COLOR
      }
      1 -> {
        highlightPaint.color = GREEN_COLOR
        areaFillPaint.color = GREEN_SHADOW_COLOR
      }
      else -> {
        highlightPaint.color = BLUE_COLOR
        areaFillPaint.color = BLUE_SHADOW_COLOR
      }
    }

    canvas.drawPath(areaPath, areaFillPaint)
    canvas.drawPath(curvePath, curvePaint)
    canvas.drawPath(highlightPath, highlightPaint)

    // Marker for the current week: a solid vertical line across the plot, a halo of radius
    // largeSize and a dark dot of radius smallSize; nothing is drawn when no item has that week.
    items.firstOrNull { it.week == currentWeek }?.let {
      cursorX = paddingLeft + leftInset + (it.week - weekNumbers[0]) * xScale
      cursorY = height - paddingBottom - bottomInset - (it.timeInHour - minValue) * yStep
      gridPaint.apply {
        pathEffect = null
        color = axisColor
      }
      canvas.drawLine(cursorX, height - paddingBottom - bottomInset, cursorX, paddingTop.toFloat(), gridPaint)
      dotPaint.apply {
        color = dotHaloColor
      }
      canvas.drawCircle(cursorX, cursorY, largeSize, dotPaint)
      dotPaint.apply {
        color = darkColor
      }
      canvas.drawCircle(cursorX, cursorY, smallSize, dotPaint)
    }


    // Clear the part of the chart not yet revealed by the animation
    canvas.drawRect(
        paddingLeft + leftInset + plotWidth * revealFraction,
        paddingTop.toFloat(),
        (width - paddingRight).toFloat(),
        (height - paddingBottom).toFloat(),
        clearPaint
    )

    // Composites the layer, with everything past plotWidth·revealFraction from the plot's left
    // edge cleared, e.g. beyond 150 px at fraction 0.5 with a 300 px plot.
    canvas.restoreToCount(saveCount)
  }

  data class TrendItem(
    val week: Int,
    val timeInHour: Float
  )
}
