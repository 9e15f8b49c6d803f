/*
 * Draws its drawable centered horizontally at vertical offset imageTop, then paints white over
 * everything outside a centered circle, so the image shows through a round window. The mask is
 * built on the first draw and reused while pathInitialized stays true.
 */
package com.weldetra.android.kaylee.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class CircleMaskedImageView  @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

  var imageTop = 0F
  var pathInitialized = false

  private val rectPath = Path()
  private val circlePath = Path()
  private val maskPath = Path()

  private val maskPaint = Paint().apply {
    color = Color.WHITE
    style = Paint.Style.FILL
  }

  override fun onDraw(canvas: Canvas?) {
    canvas ?: return

    canvas.save()
    canvas.translate(width / 2F - drawable.intrinsicWidth / 2, imageTop)
    drawable.draw(canvas)
    canvas.restore()

    if (!pathInitialized) {
      rectPath.addRect(0F, 0F, measuredWidth.toFloat(), measuredHeight.toFloat(), Path.Direction.CW)
      // The radius is 95% of half the smaller side, so a 200×100 view gets radius 47.5 centered at
      // (100, 50).
      circlePath.addCircle(
          measuredWidth / 2F,
          measuredHeight / 2F,
          (if (measuredWidth > measuredHeight) measuredHeight else measuredWidth) / 2F * 0.95F,
          Path.Direction.CW
      )

      val resultantPath = Path(rectPath)
      resultantPath.op(circlePath, Path.Op.DIFFERENCE)
      maskPath.set(resultantPath)
      pathInitialized = true
    }

    canvas.drawPath(maskPath, maskPaint)
  }
}
