/*
 * Measures and draws a single legend row: onMeasure sizes the view to the dot's diameter, a gap
 * and the text's width plus padding, and onDraw paints the dot and the text centred on the view's
 * vertical middle, both starting after the left padding.
 */
package com.weldetra.android.kaylee.ui.insight.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.weldetra.android.prima.utils.PixelUtils

/**
 * One legend entry of a chart: a dot in [color] followed by the [legend] text.
 */
class LegendView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : View(context, attrs, 0) {

  var color = Color.GRAY

  var legend = ""

  /**
   * One dp in pixels, read once at construction; the dot radius, the gap and the text size are
   * multiples of it.
   */
  private val dp = PixelUtils.dipToPixels(resources, 1)
  private val dotRadius = dp * 4
  private val gap = dp * 6
  private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    textSize = dp * 12
    color = Color.parseColor("#666666")
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val fm = textPaint.fontMetrics
    val w = dotRadius * 2 + gap + textPaint.measureText(legend)
    // Ascent is negative, so descent minus ascent is the text's full line height.
    val h = maxOf(fm.descent - fm.ascent, dotRadius * 2)
    // toInt drops the fraction, so 1 px is added to cover it; resolveSize then fits the size to
    // the parent's spec.
    setMeasuredDimension(
      resolveSize((w + paddingLeft + paddingRight).toInt() + 1, widthMeasureSpec),
      resolveSize((h + paddingTop + paddingBottom).toInt() + 1, heightMeasureSpec)
    )
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val cy = height / 2f
    dotPaint.color = color
    canvas.drawCircle(paddingLeft + dotRadius, cy, dotRadius, dotPaint)
    val fm = textPaint.fontMetrics
    // Subtracting half of ascent plus descent centres the glyph box on cy; ascent -22 and descent
    // 6 give a baseline at cy + 8.
    canvas.drawText(legend, paddingLeft + dotRadius * 2 + gap, cy - (fm.ascent + fm.descent) / 2, textPaint)
  }
}
