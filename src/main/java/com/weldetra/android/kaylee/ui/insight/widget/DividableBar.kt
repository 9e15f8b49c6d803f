/*
 * Draws a horizontal stacked bar whose segments are sized by each DividedItem's value, with an
 * optional icon and an outlined title and subtitle inside each segment. setItems stores the items
 * and the bar's share of the full width. onDraw then walks the items left to right, moving barLeft
 * past each segment and rounding the right end of the last one. play restarts an 800ms animator
 * whose value scales the drawn width and triggers a redraw on each frame.
 */
package com.weldetra.android.kaylee.ui.insight.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.weldetra.android.kaylee.ui.insight.cards.BaseInsightCard
import com.weldetra.android.prima.utils.PixelUtils
import kotlin.math.max

class DividableBar(context: Context, attrs: AttributeSet?) : View(context, attrs, 0),
  BaseInsightCard.AnimatedView {

  class DividedItem(
    val value: Float,
    val color: Int,
    val iconRes: Int = 0,
    val title: String = "",
    val subtitle: String = ""
  )

  private val density = PixelUtils.dipToPixels(resources, 1)
  private val minSegmentWidth = density * 6
  private val placeholderWidth = density * 18
  private var gap: Float = 0f
  private var scale: Float = 1f
  private var radius: Float = density * 8
  private val innerPadding: Float = radius

  private val iconSize = density * 14
  private val iconMargin = density * 3
  private val labelTextSize = density * 14
  private val valueTextSize = density * 12

  private var canvasWidth: Float = 0f
  private var barLeft: Float = 0f
  private var barRight: Float = 0f
  private var cursorX: Float = 0f
  private var textY: Float = 0f
  private var segmentWidth = 0f
  private var animationScale = 1f
  private var totalValue = 0f

  private var items = listOf<DividedItem>()

  private val fillPaint = Paint().apply {
    isAntiAlias = true
    style = Paint.Style.FILL
  }
  private val textPaint = Paint()

  private lateinit var iconBitmap: Bitmap

  private val animator = ValueAnimator.ofFloat(1f).apply {
    duration = 800
    interpolator = AccelerateDecelerateInterpolator()
    addUpdateListener {
      animationScale = it.animatedValue as Float
      invalidate()
    }
  }

  override fun play() {
    if (animator.isRunning) {
      animator.cancel()
    }
    animator.start()
  }

  fun setItems(items: List<DividedItem>, maxValue: Float) {
    this.items = items
    // A value of -1 marks a placeholder and adds nothing to the total; values 3, -1 and 1 give 4.
    totalValue = items.sumOf { if (it.value == -1f) 0.0 else it.value.toDouble() }.toFloat()
    // Fraction of the available width the whole bar fills: a total of 4 against a maxValue of 8
    // gives 0.5.
    scale = 1f * totalValue / maxValue

    gap = 0F * density
    // Reset on each call; innerPadding keeps the 8dp it copied from radius at construction, so
    // text insets do not follow this 16dp value.
    radius = 16F * density

    invalidate()
  }

  override fun onDraw(canvas: Canvas?) {
    super.onDraw(canvas)
    if (canvas == null) return
    if (items.isEmpty()) return

    // Width shared by value-sized segments: with width 300px, no padding or gap, scale 0.5 and the
    // animation at 1, segments share 150px.
    canvasWidth = (width - paddingLeft - paddingRight - gap * (items.size - 1)) * scale * animationScale
    barLeft = 0F + paddingLeft

    for (i in 0 until items.size) {
      fillPaint.color = items[i].color
      // A zero first item still shows as a 6dp rounded stub, and the next segment starts right
      // after it.
      if (i == 0 && items[i].value == 0F) {
        barLeft = 0F + paddingLeft
        segmentWidth = minSegmentWidth
        barRight = barLeft + segmentWidth
        canvas.drawRoundRect(barLeft, 0F + paddingTop, barRight, height - 0F -
          paddingBottom, radius, radius, fillPaint)
        cursorX = barLeft + innerPadding
      } else {
        segmentWidth = when {
          items[i].value == -1f -> placeholderWidth
          else -> (items[i].value * 1f / totalValue * canvasWidth)
        }
        barRight = barLeft + segmentWidth
        if (i == 0) {
          // The first segment is shortened by radius, and barLeft is pulled back by the same
          // radius after drawing, so the next segment starts exactly at this edge.
          barRight -= radius
        } else if (i == items.size - 1) {
          // The last segment is shortened because the rounded cap drawn below extends radius past
          // barRight, so the cap ends where the unshortened segment would.
          barRight -= radius
        }
        fillPaint.color = items[i].color

        // draw the segment as a flat rectangle
        canvas.drawRect(barLeft,
          0F + paddingTop, barRight,
          height - 0F - paddingBottom, fillPaint)

        // round off the right end of the last segment
        if (i == items.size - 1) {
          // Top-right and bottom-right quarter wedges with a rectangle between them form the cap;
          // the wedge bounds start 1px further left so they overlap the flat part.
          canvas.drawArc(
            barRight - radius - 1f, 0F + paddingTop,
            barRight + radius, paddingTop + radius * 2, 270f, 90f, true, fillPaint
          )
          canvas.drawRect(
            barRight, paddingTop + radius, barRight + radius,
            height - paddingBottom - radius, fillPaint
          )
          canvas.drawArc(
            barRight - radius - 1f,
            height - paddingBottom - radius * 2f,
            barRight + radius,
            height - paddingBottom - 0f, 0f, 90f, true, fillPaint
          )
        }

        cursorX = barLeft + innerPadding
      }

      // draw icon
      if (items[i].iconRes != 0) {
        // Decoded on every draw for each item with an icon and drawn at the bitmap's own size,
        // while iconSize only centres it and advances the cursor.
        iconBitmap = BitmapFactory.decodeResource(resources, items[i].iconRes)
        if (items[i].value == -1f) { // it's a placeholder
          // Placeholders start their icon 3dp in instead of the 8dp inner padding.
          cursorX -= innerPadding - iconMargin
        }
        canvas.drawBitmap(
          iconBitmap, cursorX, paddingTop + (height / 2 - iconSize / 2), fillPaint,
        )
        cursorX += iconSize + iconMargin
      }

      // draw label
      items[i].run {
        textPaint.run {
          typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)

          // draw title
          textY = height / 2 + labelTextSize / 2 * 0.8f
          textSize = labelTextSize
          // Stroking in the segment color and then filling in white gives the text an outline in
          // its segment's color.
          style = Paint.Style.STROKE
          strokeWidth = 2.5f * density
          color = items[i].color
          canvas.drawText(title, cursorX, textY, this)
          style = Paint.Style.FILL
          color = Color.WHITE
          canvas.drawText(title, cursorX, textY, this)
          cursorX += measureText(title)

          // draw subtitle
          textSize = valueTextSize
          style = Paint.Style.STROKE
          strokeWidth = 2.5f * density
          color = items[i].color
          canvas.drawText(subtitle, cursorX, textY, this)
          style = Paint.Style.FILL
          color = Color.WHITE
          canvas.drawText(subtitle, cursorX, textY, this)
        }
      }

      // update left
      barLeft += max(segmentWidth, minSegmentWidth) + gap
      if (i == 0 && items[i].value != 0F) {
        barLeft -= radius
      }
    }
  }
}
