/*
 * Draws outlined text by running the normal text drawing twice. The first pass uses stroke style
 * at the configured width in the stroke colour. The second uses fill style with the text colours
 * captured at the start of the draw, so the fill covers the inner half of the outline. Stroke
 * colour and width come from the styleable, defaulting to white and 0.
 */
package com.weldetra.android.kaylee.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.weldetra.android.R

open class StrokeTextView : AppCompatTextView {
  private val strokeColor: Int
  private val strokeWidth: Float
  private var originalColors : ColorStateList = ColorStateList(
      arrayOf(intArrayOf(0)),
      intArrayOf(Color.WHITE)
  )

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs,
      defStyleAttr) {
    val attrs = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView)
    strokeColor = attrs.getColor(0, Color.WHITE)
    strokeWidth = attrs.getDimension(1, 0f)
    attrs.recycle()
  }

  override fun onDraw(canvas: Canvas?) {
    // Captured before setTextColor overwrites the colours, so the fill pass can restore them.
    originalColors = textColors
    paint.apply {
      style = Paint.Style.STROKE
      strokeJoin = Paint.Join.ROUND
      strokeMiter = 10f
      strokeWidth = this@StrokeTextView.strokeWidth
    }

    setTextColor(strokeColor)
    super.onDraw(canvas)

    paint.apply {
      // strokeWidth stays set but has no effect in FILL style.
      style = Paint.Style.FILL
    }
    setTextColor(originalColors)
    super.onDraw(canvas)
  }
}
