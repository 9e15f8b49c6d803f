/*
 * Draws stacked vertical bars in seven slots, one bar per ExerciseBarItem split into colored parts
 * by duration, with a day-of-month label under each bar and a horizontal line at a target level.
 * computeBarTop supplies the items and the target, takes the largest non-zero total as the scale
 * and returns where the line sits. onDraw then draws the labels, the line and the bars. play
 * re-runs an 800ms animator that scales bar heights and the line height together.
 */
package com.weldetra.android.kaylee.ui.insight.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.weldetra.android.kaylee.ui.insight.cards.BaseInsightCard
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.trion.data.SimpleDate

class ExerciseBarChart(context: Context, attrs: AttributeSet?) :
  View(context, attrs, 0), BaseInsightCard.AnimatedView {

  companion object

  data class ExerciseBarItem(
    val date: SimpleDate,
    val parts: List<ExerciseBarPart>,
    val total: Int
  )

  data class ExerciseBarPart(val color: Int, val duration: Int)

  private val cornerRadius = 6 * PixelUtil.dpToPx(1, context)
  private val barWidth = 12 * PixelUtil.dpToPx(1, context)
  private val barSpacing = 18 * PixelUtil.dpToPx(1, context)
  private val segmentGap = 3 * PixelUtil.dpToPx(1, context)
  private val labelHeight = 24 * PixelUtil.dpToPx(1, context)
  private val minBarHeight = 2 * PixelUtil.dpToPx(1, context)
  private val minRadius = PixelUtil.dpToPx(1, context)
  private val labelTextSize = PixelUtil.spToPx(1, context) * 14

  private val gridLineColor = Color.parseColor("#4D46BCFB")
  private val accentColor = Color.parseColor("#34BFFF")
  private val labelColor = Color.parseColor("#999999")
  private val todayLabelColor = Color.parseColor("#333333")

  private val fillPaint = Paint().apply {
    isAntiAlias = true
    style = Paint.Style.FILL
  }

  private val gridPaint = Paint().apply {
    isAntiAlias = true
    style = Paint.Style.STROKE
    strokeWidth = segmentGap
    strokeCap = Paint.Cap.ROUND
    color = gridLineColor
  }

  private val textPaint = Paint().apply {
    isAntiAlias = true
    textSize = labelTextSize
    color = labelColor
  }

  private val barPath = Path()

  private var chartWidth = 0f
  private var chartHeight = 0f
  private var barHeight = 0f
  private var segmentHeight = 0f
  private var barX = 0f
  private var barY = 0f
  private var progress = 0f
  private var maxTotal = 0
  private var animationProgress = 1f

  val items = mutableListOf<ExerciseBarItem>()

  private val animator = ValueAnimator.ofFloat(1f).apply {
    duration = 800
    interpolator = AccelerateDecelerateInterpolator()
    addUpdateListener {
      animationProgress = it.animatedValue as Float
      invalidate()
    }
  }

  override fun play() {
    if (animator.isRunning) {
      animator.cancel()
    }
    animator.start()
  }

  fun computeBarTop(items: List<ExerciseBarItem>, progress: Float): Float {
    this.items.clear()
    this.items.addAll(items)
    // The largest non-zero total sets the scale; when every total is 0 it falls back to
    // items[0].total, so the list must not be empty.
    maxTotal = this.items.map { it.total }.filter { it != 0 }.maxOrNull() ?: items[0].total
    this.progress = progress
    invalidate()
    // Returns the line's y at full animation: with labels 24px, height 224px, no padding, progress
    // 30 and maxTotal 60, it is 224 - 24 - 200 * 0.5 = 100.
    return when (maxTotal) {
      0 -> (height - paddingBottom - labelHeight)
      else -> height - paddingBottom - labelHeight -
        (height - paddingTop - paddingBottom - labelHeight) * progress / maxTotal
    }
  }

  override fun onDraw(canvas: Canvas?) {
    super.onDraw(canvas)
    if (canvas == null) return
    // Room left after seven bars and six gaps. Bars start at its end, so the seven slots sit
    // against the right padding and items fill them from the left.
    chartWidth = (width - paddingLeft - paddingRight - barWidth * 7 - barSpacing * 6)
    chartHeight = (height - paddingTop - paddingBottom - labelHeight).toFloat()

    // Labels are centred under each bar.
    barX = paddingLeft + chartWidth + barWidth / 2

    fun getLabelColor(simpleDate: SimpleDate): Int {
      // Today's date gets the darker label color.
      return if (simpleDate == SimpleDate.now()) {
        todayLabelColor
      } else {
        labelColor
      }
    }

    // draw date labels under the bars
    barY = paddingTop + chartHeight + labelHeight
    items.map { it.date }.forEach { date ->
      textPaint.color = getLabelColor(date)
      canvas.drawText(date.format("d"),
        barX - textPaint.measureText(date.format("d")) / 2, barY, textPaint)
      barX += barWidth + barSpacing
    }

    // draw grid line
    barY = when (maxTotal) {
      // Same height as computeBarTop returns, scaled by animationProgress so the line rises with
      // the bars.
      0 -> paddingTop + chartHeight
      else -> paddingTop + (1f - animationProgress * progress / maxTotal) * chartHeight
    }
    canvas.drawLine(paddingLeft.toFloat(), barY, width - paddingRight.toFloat(), barY, gridPaint)

    // draw bar charts
    barX = paddingLeft + chartWidth
    items.forEach {
      barY = paddingTop + chartHeight
      barHeight = when (maxTotal) {
        0 -> 0f
        else -> animationProgress * (it.total * chartHeight / maxTotal)
      }
      fillPaint.apply {
        when {
          // Bars of 2dp or less, including every bar when maxTotal is 0, become a fixed 2dp accent
          // stub and their parts are not drawn.
          barHeight <= minBarHeight -> {
            color = accentColor
            canvas.drawRoundRect(barX, barY - minBarHeight, barX + barWidth, barY,
              minRadius, minRadius, fillPaint)
          }
          else -> {
            // Gaps between parts come out of the bar height, and each part gets its duration's
            // share of the rest, stacked bottom-up. A 100px bar with three parts and 3px gaps
            // leaves 94px, so durations 10, 20 and 30 of a total of 60 get about 15.7, 31.3 and
            // 47px.
            segmentHeight = barHeight - (it.parts.size - 1) * segmentGap
            barPath.apply {
              reset()
              addRoundRect(barX, barY - barHeight, barX + barWidth, barY, cornerRadius,
                cornerRadius, Path.Direction.CW)
            }
            canvas.save()
            // Clipping to the rounded outline rounds the stack's corners and trims any part that
            // runs past the bar's height.
            canvas.clipPath(barPath)
            it.parts.forEach { part ->
              barHeight = segmentHeight * (part.duration) / it.total
              color = part.color
              canvas.drawRect(barX, barY - barHeight, barX + barWidth, barY, fillPaint)
              barY -= barHeight + segmentGap
            }
            canvas.restore()
          }
        }
      }
      barX += barWidth + barSpacing
    }
  }
}
