/*
 * Draws the bar in three layers on every onDraw: a grey rounded track over the full size, the
 * gradient fill over the left percentile share of the width, and 2 px white marks at the trimester
 * borders. Setting percentile clamps the value and redraws.
 */
package com.weldetra.android.kaylee.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * The pregnancy progress bar: a rounded track split at the trimester borders (weeks 13 and 27 of
 * 40), with a gradient filled up to [percentile], a fraction from 0 to 1.
 */
class TrimesterBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

  private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#E6E6E6") }
  private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

  var percentile: Float = 0f
    set(value) {
      // The value is clamped so the fill never runs past the track: 1.4 becomes 1 and -0.2 becomes
      // 0.
      field = value.coerceIn(0f, 1f)
      invalidate()
    }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val w = width.toFloat()
    val h = height.toFloat()
    // Before layout the size is zero, and nothing is drawn.
    if (w <= 0f || h <= 0f) return
    val r = h / 2
    canvas.drawRoundRect(0f, 0f, w, h, r, r, trackPaint)
    // The gradient spans the full width, so a partial fill shows only the colours up to its own
    // end.
    fillPaint.shader = LinearGradient(0f, 0f, w, 0f,
        intArrayOf(Color.parseColor("#7ED0C4"), Color.parseColor("#5BB8E0"), Color.parseColor("#9C7FE0")),
        null, Shader.TileMode.CLAMP)
    canvas.drawRoundRect(0f, 0f, w * percentile, h, r, r, fillPaint)
    for (week in intArrayOf(13, 27)) {
      // On a 400 px bar, the marks fall at 130 px and 270 px.
      val x = w * week / 40f
      canvas.drawRect(x - 1f, 0f, x + 1f, h, markPaint)
    }
  }
}
