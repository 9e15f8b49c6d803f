/*
 * Covers the whole view with a repeating bitmap pattern and, unless the styleable's first
 * attribute is false, draws a lock bitmap scaled into a 60 dp square centred in the view. Both
 * bitmaps are decoded once at construction. onDraw recomputes the centred square from the current
 * width and height on every pass, reusing one RectF.
 */
package com.weldetra.android.kaylee.ui.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.weldetra.android.R
import com.weldetra.android.prima.utils.PixelUtils

class LockOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
  private val iconSize = PixelUtils.dipToPixels(resources, 60)
  private val lockBitmap =
      BitmapFactory.decodeResource(resources, R.drawable.ic_locked_large)
  private val bitmapBounds = Rect(0, 0, lockBitmap.width, lockBitmap.height)
  private val tilePaint: Paint
  private val showIcon: Boolean
  private val destRect = RectF()

  init {
    val tile = BitmapFactory.decodeResource(resources, R.drawable.mask_lock)
    val attrs = context.obtainStyledAttributes(attrs, R.styleable.LockOverlay)
    // Index 0 of the LockOverlay styleable; it defaults to true when the attribute is absent.
    showIcon = attrs.getBoolean(0, true)
    attrs.recycle()
    tilePaint = Paint().apply {
      shader = BitmapShader(
          tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
    }
  }

  override fun onDraw(canvas: Canvas?) {
    super.onDraw(canvas)
    canvas ?: return
    canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), tilePaint)
    destRect.apply {
      // width / 2 is integer division, so an odd width puts the square half a pixel left of true
      // centre.
      left = width / 2 - iconSize / 2
      top = height / 2 - iconSize / 2
      right = width / 2 + iconSize / 2
      bottom = height / 2 + iconSize / 2
    }
    if (showIcon) {
      // The source rectangle is the whole bitmap, so the icon is stretched to the square whatever
      // its own size.
      canvas.drawBitmap(lockBitmap, bitmapBounds, destRect, null)
    }
  }
}
