/*
 * Draws a dimmed layer over the whole view and erases a rounded hole whose horizontal edges come
 * from maskLeft and maskRight, which callers set. Nothing is drawn while maskLeft is negative.
 * Every touch goes to a gesture detector that consumes it, and a single tap hides the view and
 * then notifies onSingleTapUp.
 */
package com.weldetra.android.kaylee.ui.brasavia

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import com.weldetra.android.kaylee.utils.PixelUtil

/**
 * A semi-transparent overlay with a round-rect hole cut out for the wisp.
 */
class WispMaskView : View {

  /**
   * 60dp in pixels, used as the top edge of the erased hole.
   */
  private val top = PixelUtil.dpToPx(60, context)
  var onSingleTapUp: OnSingleTapUpCallback? = null

  private val layerBounds = RectF()
  private val maskBounds = RectF()

  /**
   * -1 marks the mask edges as unset, and onDraw draws nothing while maskLeft stays below zero;
   * maskRight is never checked.
   */
  var maskLeft = -1f
  var maskRight = -1f

  private val gestureDetector =
      GestureDetectorCompat(
          context,
          object : GestureDetector.OnGestureListener {
            // Returning true on down lets the detector receive the rest of the gesture, which it
            // needs in order to report a single tap.
            override fun onDown(e: MotionEvent): Boolean {
              return true
            }

            override fun onShowPress(e: MotionEvent) {}

            // The view is already GONE when the callback runs.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
              visibility = View.GONE
              this@WispMaskView.onSingleTapUp?.onTapUp()
              return true
            }

            override fun onScroll(
                e1: MotionEvent,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
              // Scrolls and flings are consumed too, so touches on the overlay never reach the
              // views beneath it.
              return true
            }

            override fun onLongPress(e: MotionEvent) {}

            override fun onFling(
                e1: MotionEvent,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
              return true
            }
          }
      )

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

  /**
   * CLEAR mode turns every pixel this paint covers fully transparent.
   */
  private val clearPaint =
      androidx.core.content.ContentHelpers.antiAliasPaint(true).apply {
        style = Paint.Style.FILL
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
      }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    if (maskLeft < 0) {
      return
    }

    // create layer with transparent background
    val layerBounds = layerBounds
    layerBounds.apply {
      left = 0f
      right = width.toFloat()
      top = 0f
      bottom = height.toFloat()
    }
    // The offscreen layer limits the CLEAR paint to the dim fill, so the hole shows the content
    // underneath instead of erasing window pixels; restore composites the layer back.
    canvas.saveLayer(layerBounds, null)

    // fill the layer with semi-transparent black
    canvas.drawColor(Color.argb(112, 0, 0, 0))

    // erase the round rect mask
    val maskBounds = maskBounds
    maskBounds.apply {
      left = layerBounds.left
      right = layerBounds.right
      top = layerBounds.top
      bottom = layerBounds.bottom
    }
    canvas.clipRect(maskBounds)
    // The same RectF is reused for the hole, which runs from the offset down to the bottom of the
    // view.
    maskBounds.apply {
      left = maskLeft
      right = maskRight
      // the hole starts below the top offset
      top = this@WispMaskView.top
      bottom = height.toFloat()
    }

    // The corner radii are 90 raw pixels, not dp, so the rounding varies with screen density.
    canvas.drawRoundRect(maskBounds, 90f, 90f, clearPaint)

    // remove the layer
    canvas.restore()
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    return gestureDetector.onTouchEvent(event)
  }

  interface OnSingleTapUpCallback {
    fun onTapUp()
  }
}
