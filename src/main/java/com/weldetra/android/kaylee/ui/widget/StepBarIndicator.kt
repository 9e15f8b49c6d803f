/*
 * Draws stepCount equal bars across the full width, separated by stepSpacing pixels. The current
 * step's bar is filled with the active colour and the rest with the inactive colour. Colours and
 * spacing are read from the styleable at construction, with spacing defaulting to 2 dp. setStep
 * redraws immediately, while a change to stepCount shows on the next draw.
 */
package com.weldetra.android.kaylee.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.weldetra.android.R
import com.weldetra.android.swerve.util.PixelUtils

class StepBarIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
  private val barPaint = Paint().apply { style = Paint.Style.FILL }
  private var activeColor = Color.WHITE
  private var inactiveColor = Color.WHITE
  private var stepSpacing = 0

  var stepCount = 1
  private var currentStep = 0
  private var stepWidth = 0f
  private var barHeight = 0f

  init {
    resources.obtainAttributes(attrs, R.styleable.StepBarIndicator).apply {
      activeColor = getColor(0, Color.WHITE)
      inactiveColor = getColor(1, Color.WHITE)
      stepSpacing = getDimensionPixelSize(2, PixelUtils.dpToPixels(resources, 2).toInt())
      recycle()
    }
  }

  override fun onDraw(canvas: Canvas?) {
    super.onDraw(canvas)
    // For example, width 100, spacing 2 and 3 steps give (102 / 3) - 2 = 32, so the bars start at
    // 0, 34 and 68 and the last ends at 100.
    stepWidth = ((width + stepSpacing) * 1f / stepCount) - stepSpacing
    barHeight = height * 1f

    for (index in 0 until stepCount) {
      // One shared paint is recoloured for each bar before it is drawn.
      val paint = barPaint.apply {
        color = if (index == currentStep) activeColor else inactiveColor
      }
      val left = index * (stepWidth + stepSpacing)
      canvas?.drawRect(left, 0f, left + stepWidth, barHeight, paint)
    }
  }

  fun setStep(index: Int) {
    currentStep = index
    invalidate()
  }
}
