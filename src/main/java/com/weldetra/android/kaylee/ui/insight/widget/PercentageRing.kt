/*
 * Draws a circular progress ring: a thin full track circle and a thick, round-capped gradient arc
 * covering progress (0 to 1) of a turn, starting at the top and running clockwise. setPercentage
 * sets the target and shows it at once, and play reruns a 300 ms animator that rescales progress
 * from that stored target, so the target must be set first. onDraw rebuilds the shaders and the
 * arc path on every frame from the current size and progress.
 */
package com.weldetra.android.kaylee.ui.insight.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContentHelpers
import com.weldetra.android.kaylee.ui.insight.cards.BaseInsightCard
import com.weldetra.android.prima.utils.PixelUtils
import kotlin.math.sin

class PercentageRing @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?
): View(context, attrs, 0), BaseInsightCard.AnimatedView{
  private val dp: Float = PixelUtils.dipToPixels(resources, 1)
  var strokeWidth = dp * 10
  var trackWidth = dp * 4
  var radius = 0f
  private var percentage = 0f
  private var trackColor = Color.parseColor("#4A4A73E7")
  private var strokeColor = Color.parseColor("#EEEEEE")
  private val gradientStartColor = Color.parseColor("#2DBCFE")
  private val gradientEndColor = Color.parseColor("#7F59E7")
  private lateinit var sweepGradient: SweepGradient
  private lateinit var linearGradient: LinearGradient
  var centerX = 0f
  var centerY = 0f
  private val arcPath = Path()
  var progress = 1f
  private val trackPaint: Paint = ContentHelpers.antiAliasPaint(true).apply {
    style = Paint.Style.STROKE
    color = strokeColor
  }
  private val progressPaint = ContentHelpers.antiAliasPaint(true).apply {
    style = Paint.Style.STROKE
    strokeCap = Paint.Cap.ROUND
    setShadowLayer(dp * 7, 0f, -dp * 3.5f, trackColor)
  }
  private val dotPaint = ContentHelpers.antiAliasPaint(true).apply {
    style = Paint.Style.FILL
  }

  private val animator = ValueAnimator.ofFloat(1f).apply {
    duration = 300
    interpolator = AccelerateDecelerateInterpolator()
    addUpdateListener {
      // Grow the arc from zero up to the current percentage
      progress = percentage * (it.animatedValue as Float)
      invalidate()
    }
  }

  override fun play() {
    animator.apply {
      if (isRunning) {
        cancel()
      }
      start()
    }
  }

  @SuppressLint("DrawAllocation")
  override fun onDraw(canvas: Canvas?) {
    if (canvas == null) {
      return
    }

    val width = width - paddingLeft - paddingRight
    val height = height - paddingTop - paddingBottom
    val viewSize = if (width > height) height else width
    // Half the smaller padded side minus half the stroke keeps the thick stroke inside the view;
    // e.g. a 200 px square with a 30 px stroke gives radius 85.
    radius = viewSize / 2f - strokeWidth / 2f

    centerX = this.width / 2f
    centerY = this.height / 2f

    sweepGradient = SweepGradient(centerX, centerY,
        intArrayOf(gradientStartColor, gradientEndColor),
        floatArrayOf(0f, progress))

    // Short arcs use a linear gradient spanning from the start of the arc to its end point
    val startX = centerX + radius
    val startY = centerY - strokeWidth / 2f
    // Before the -90° rotation the arc runs clockwise from (centerX + radius, centerY), so its end
    // y is near centerY + radius·sin(2π·progress), and a vertical gradient follows it while the
    // arc stays under a quarter turn; e.g. progress 0.1, radius 95 and stroke 10 give endY ≈
    // centerY + 63.8.
    val endY = centerY + (strokeWidth / 2f + radius) * sin(2 * Math.PI * progress).toFloat() + strokeWidth / 2f

    linearGradient = LinearGradient(startX, startY, startX, endY,
        intArrayOf(gradientStartColor, gradientEndColor),
        null, Shader.TileMode.CLAMP)

    arcPath.reset()
    arcPath.moveTo(centerX + radius, centerY)
    arcPath.arcTo(centerX - radius,
        centerY - radius,
        centerX + radius,
        centerY + radius, 0f, 360 * progress, false)

    trackPaint.apply {
      strokeWidth = trackWidth
    }
    canvas.drawCircle(this.width / 2f, this.height / 2f, radius, trackPaint)
    canvas.save()
    canvas.rotate(-90f, centerX, centerY)

    progressPaint.apply {
      strokeWidth = this@PercentageRing.strokeWidth
    }
    if (progress < 0.25f) {
      progressPaint.shader = linearGradient
      canvas.drawPath(arcPath, progressPaint)
    } else {
      progressPaint.shader = sweepGradient
      canvas.drawPath(arcPath, progressPaint)
      dotPaint.apply {
        color = gradientStartColor
      }
      // The round start cap reaches back past angle 0, where the sweep gradient shows the end
      // color, so a start-color dot as wide as the stroke repaints it.
      canvas.drawCircle(centerX + radius, centerY, strokeWidth / 2f, dotPaint)
    }
    canvas.restore()
  }

  /**
   * Sets progress as well, so the ring shows the full value at once; play later grows it again
   * from zero to this value.
   */
  fun setPercentage(percentage: Float) {
    this.percentage = percentage
    progress = percentage
    invalidate()
  }
}
