package com.weldetra.android.kaylee.ui.insight.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.weldetra.android.kaylee.ui.insight.cards.BaseInsightCard
import com.weldetra.android.prima.utils.PixelUtils

/**
 * The Glow Mom ring: one arc per phase, sized by its progress share, in the phase's colour. The
 * phase whose position equals selectedOrdinal is drawn thicker. scale grows the arcs from 0 to
 * their full sweep when the card plays.
 */
class HighlightPhaseRing @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : View(context, attrs, 0), BaseInsightCard.AnimatedView {

  class Phase(val position: Int, val color: Int, val progress: Float)

  val phases: MutableList<Phase> = mutableListOf()

  var selectedOrdinal = -1

  var scale = 1f

  private val dp = PixelUtils.dipToPixels(resources, 1)
  private val strokeWidth = dp * 10
  private val highlightWidth = dp * 16
  private val bounds = RectF()
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
  }

  private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
    duration = 300
    addUpdateListener {
      scale = it.animatedValue as Float
      invalidate()
    }
  }

  override fun play() {
    if (animator.isRunning) animator.cancel()
    animator.start()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val total = phases.sumOf { it.progress.toDouble() }.toFloat()
    if (total <= 0f) return
    val inset = highlightWidth / 2
    val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
    val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2
    val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2
    bounds.set(left + inset, top + inset, left + size - inset, top + size - inset)
    // Starts at 12 o'clock and runs clockwise in phase order.
    var start = -90f
    phases.sortedBy { it.position }.forEach { phase ->
      val sweep = 360f * phase.progress / total * scale
      paint.color = phase.color
      paint.strokeWidth = if (phase.position == selectedOrdinal) highlightWidth else strokeWidth
      canvas.drawArc(bounds, start, sweep, false, paint)
      start += sweep
    }
  }
}
