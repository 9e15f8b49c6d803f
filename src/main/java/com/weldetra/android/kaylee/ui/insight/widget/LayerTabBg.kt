package com.weldetra.android.kaylee.ui.insight.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.weldetra.android.prima.utils.PixelUtils

/**
 * The layer behind a row of tabs: every one of [tabCount] slots gets a light rounded background
 * and the slot at [selectedIndex] a white one. Slots are [tabWidth] wide, or the view's width split
 * evenly when no width is set.
 */
class LayerTabBg @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : View(context, attrs, 0) {

  var tabCount = 0

  var selectedIndex = 0

  private var tabWidth = 0f

  private val dp = PixelUtils.dipToPixels(resources, 1)
  private val radius = dp * 12
  private val rect = RectF()
  private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#F5F5F5") }
  private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

  fun setTabWidth(width: Float) {
    tabWidth = width
    invalidate()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    if (tabCount <= 0) return
    val w = if (tabWidth > 0f) tabWidth else width.toFloat() / tabCount
    for (i in 0 until tabCount) {
      rect.set(i * w, 0f, (i + 1) * w, height.toFloat())
      canvas.drawRoundRect(rect, radius, radius, if (i == selectedIndex) selectedPaint else bgPaint)
    }
  }
}
