/*
 * Draws a two-thumb range selector over a frame strip and reports changes to
 * OnRangeChangedListener instances. Thumb positions are pixel offsets between 0 and usableWidth,
 * the measured width less one thumb width. setThumbPosition turns a position into a value on a 0
 * to 100 scale, while setThumbValue maps a value to a position by its own formula. The first
 * onMeasure places the thumbs at both ends, touch events drag whichever thumb was hit, and onDraw
 * shades outside the range and draws a grip line at each thumb's inner edge.
 */
package com.weldetra.android.video.videoeditor.trimmer.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.weldetra.android.nurture.R
import com.weldetra.android.video.videoeditor.trimmer.interfaces.OnRangeChangedListener
import java.util.Vector

class RangeSeekBarView(context: Context, attrs: AttributeSet) : View(context, attrs) {

  private val shadowPaint = Paint()
  private val linePaint = Paint()
  private val frameHeight : Int
  private val lineWidth: Int
  /**
   * Zero until onMeasure runs, so position and value conversions before then divide by zero.
   */
  private var usableWidth = 0f
  private val maxProgress = 100f
  /**
   * Pixel distance that adjustNeighbor keeps when it drags the other thumb along.
   */
  var minThumbGap = 0f
  private val thumbWidth : Float
  private val thumbOffset : Float
  private var measuredWidth = 0
  val thumbs = Vector<Thumb>()
  /**
   * Index of the thumb being dragged, or -1 after a touch-down that hit no thumb.
   */
  private var activeThumbIndex = 0
  /**
   * Lets only the first onMeasure reset the thumbs, so later layout passes keep the user's range.
   */
  private var needsLayout = true
  val listeners = mutableListOf<OnRangeChangedListener>()

  init {
    for (i in 0..1) {
      // Each thumb is 28 times the dp_1 dimension wide; both get the same width and a zero offset.
      val thumbWidth = context.resources.getDimensionPixelOffset(R.dimen.dp_1) * 28
      val thumb = Thumb()
      thumb.index = i
      thumb.width = thumbWidth
      thumb.offset = 0
      thumbs.add(thumb)
    }
    frameHeight = context.resources.getDimensionPixelOffset(R.dimen.frames_video_height)
    lineWidth = context.resources.getDimensionPixelOffset(R.dimen.dp_1)
    // Copied from the first thumb; with offset 0, thumbOffset adds nothing to the measured height.
    thumbWidth = thumbs[0].width.toFloat()
    thumbOffset = thumbs[0].offset.toFloat()
    isFocusable = true
    isFocusableInTouchMode = true
    needsLayout = true

    val shadowColor = ContextCompat.getColor(context,R.color.shadow_color)
    shadowPaint.isAntiAlias = true
    shadowPaint.color = shadowColor
    // Alpha 177 of 255 leaves the frames partly visible under the shade.
    shadowPaint.alpha = 177

    val lineColor = ContextCompat.getColor(context,R.color.video_line_color)
    Paint().apply {
      isAntiAlias = true
      color = lineColor
    }
    linePaint.color = lineColor
    linePaint.isAntiAlias = true
    linePaint.strokeWidth = lineWidth * 4f
    linePaint.strokeCap = Paint.Cap.ROUND
  }

  /**
   * When the left thumb moves left, or the right thumb moves right, the other thumb is set
   * minThumbGap from the mover's new spot whenever they are further apart than that. With left
   * 100, right 300, gap 50 and diff -10, the right thumb moves to 140, and setThumbPosition tells
   * listeners.
   */
  private fun adjustNeighbor(t1: Thumb, t2: Thumb, diff: Float, isLeft: Boolean) {
    if (isLeft) {
      if (diff < 0) {
        val maxAllowed = t1.position + diff
        val t2MinPos = t2.position - maxAllowed
        if (t2MinPos > minThumbGap) {
          val newPos = maxAllowed + minThumbGap
          t2.position = newPos
          setThumbPosition(t2.position, 1)
        }
      }
    } else {
      if (diff > 0) {
        val maxAllowed = t2.position + diff
        val t1MinPos = maxAllowed - t1.position
        if (t1MinPos > minThumbGap) {
          val newPos = maxAllowed - minThumbGap
          t1.position = newPos
          setThumbPosition(t1.position, 0)
        }
      }
    }
  }

  /**
   * Calls onRangeStop on each listener; the index and value arguments are not passed on.
   */
  fun notifyRangeChanged(view: RangeSeekBarView, seekBarOpId: Int, seekBarOpProgress: Float) {
    listeners.forEach {
      it.onRangeStop(view)
    }

  }

  /**
   * Converts a pixel position to a value, raising the left thumb's value and lowering the right's
   * in proportion to the thumb width. With usableWidth 900, thumbWidth 100 and position 450,
   * realCur is 50, so the left thumb gets about 55.6 and the right about 44.4. Each result goes to
   * onRangeChanged.
   */
  private fun setThumbPosition(cur: Float,op: Int) {
    val thumbs = thumbs
    thumbs[op].position = cur
    if (op < thumbs.size && !thumbs.isEmpty()) {
      val t = thumbs[op]
      val realCur = t.position * maxProgress / usableWidth
      val scaledCorrection = (thumbWidth * realCur) / maxProgress
      val value = if (op == 0) (realCur + scaledCorrection * maxProgress / usableWidth) else (realCur - ((maxProgress - realCur) * thumbWidth / maxProgress * maxProgress / usableWidth))
      t.value = value
      listeners.forEach {
        it.onRangeChanged(this, op, value)
      }
    }
    invalidate()
  }

  /**
   * Sets a value and derives the position without notifying listeners. With usableWidth 900,
   * thumbWidth 100 and value 50, the left thumb goes to 400 and the right to 500.
   */
  fun setThumbValue(cur: Float, index: Int) {
    val thumbs = thumbs
    thumbs[index].value = cur
    if (index < thumbs.size && !thumbs.isEmpty()) {
      val t = thumbs[index]
      val tVal = t.value
      val scaledPos = usableWidth * t.value / maxProgress
      val correction = thumbWidth * tVal / maxProgress
      t.position = when (index) {
        0 -> (scaledPos - correction)
        else -> (scaledPos + (maxProgress - tVal) * thumbWidth / maxProgress)
      }
    }
    invalidate()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val t = thumbs
    if (!t.isEmpty()) {
      for (i in t) {
        if (i.index == 0) {
          var rectLeft = 0f
          val padding = paddingLeft.toFloat()
          val dX = i.position + padding
          // The left shade runs from one thumb width in to the left thumb's position plus left
          // padding and a thumb width.
          if (dX > rectLeft) {
            val rect = Rect(thumbWidth.toInt(), 0, (dX + thumbWidth).toInt(), frameHeight)
            canvas.drawRect(rect, shadowPaint)
          }
        } else {
          val rectRight = usableWidth
          val dx = i.position - paddingRight.toFloat()
          // The right shade runs from the right thumb, less right padding, to one thumb width
          // short of the view's width.
          if (dx < rectRight) {
            val rect = Rect((dx).toInt(), 0, (measuredWidth - thumbWidth).toInt(), frameHeight)
            canvas.drawRect(rect, shadowPaint)
          }
        }
      }
    }

    if (!t.isEmpty()) {
      val h = lineWidth.toFloat()
      // The grip is 18 line widths tall and centred: with a 60 px frame plus top padding and 1 px
      // lines, it spans 21 to 39.
      val gripHeight = 18f * h

      for (i in t) {
        val l = i.index == 0
        val lineHeight = (paddingTop + frameHeight).toFloat()
        // The left line sits on the left thumb's right edge and the right line on the right
        // thumb's position, so both mark the inner ends of the range.
        val p = if (l) paddingLeft + i.position + i.width else (i.position - paddingRight)
        // A thin, square-capped line spans the full height, then a line twice as thick with round
        // caps forms the grip.
        linePaint.strokeCap = Paint.Cap.SQUARE
        linePaint.strokeWidth = 2 * h
        canvas.drawLine(p, 0f, p, lineHeight, linePaint)
        linePaint.strokeCap = Paint.Cap.ROUND
        linePaint.strokeWidth = 4 * h
        val start = (lineHeight - gripHeight) / 2
        val end = start + gripHeight
        canvas.drawLine(p, start, p, end, linePaint)
      }
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    measuredWidth = View.resolveSizeAndState(paddingLeft + paddingRight + suggestedMinimumWidth, widthMeasureSpec, 1)
    val h = View.resolveSizeAndState(paddingBottom + paddingTop + thumbOffset.toInt() + frameHeight, heightMeasureSpec, 1)
    setMeasuredDimension(measuredWidth, h)
    usableWidth = measuredWidth - thumbWidth
    // The first pass puts the left thumb at value 0 and position 0 and the right thumb at value
    // 100 and position usableWidth, then tells listeners the bar is initialized.
    if (needsLayout) {
      val t = thumbs
      for (i in t.indices) {
        val thumb = t[i]
        thumb.value = maxProgress * i
        thumb.position = usableWidth * i
      }
      val min = t[activeThumbIndex].value
      listeners.forEach {
        it.onInitialized(this)
      }
      needsLayout = false
    }
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    val x = event.x
    val t = thumbs
    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        activeThumbIndex = -1
        if (!t.isEmpty()) {
          // A thumb is hit when x lies between its position and one thumb width past it; if both
          // match, the loop keeps the later one.
          for (index in t.indices) {
            val thumbWidth = thumbWidth
            val position = t[index].position
            val maxPos = position + thumbWidth
            if (x >= position && x <= maxPos) {
              activeThumbIndex = t[index].index
            }
          }
        }
        if (activeThumbIndex == -1) {
          // Returning false here declines the gesture, so no move or up events follow for it.
          return false
        }
        // Drag distance is measured from this x, which moves forward only on unclamped steps.
        t[activeThumbIndex].touchX = x
        listeners.forEach {
          it.onRangeStart(this)
        }
        return true
      }
      MotionEvent.ACTION_MOVE -> {
        val activeThumb = t[activeThumbIndex]
        val opThumb = t[if (activeThumbIndex == 0) 1 else 0]
        val diff = x - activeThumb.touchX
        val newPos = activeThumb.position + diff
        if (activeThumbIndex == 0) {
          // The left thumb stops where its right edge meets the right thumb's position, and it
          // cannot go below 0.
          if ((activeThumb.width + newPos) >= opThumb.position) {
            activeThumb.position = (opThumb.position - activeThumb.width)
          } else {
            if (newPos <= 0) {
              activeThumb.position = 0f
            } else {
              adjustNeighbor(activeThumb, opThumb, diff, true)
              activeThumb.position = activeThumb.position + diff
              activeThumb.touchX = x
            }
          }
        } else {
          val lowerBound = opThumb.position + opThumb.width
          when {
            // The right thumb stays at least one thumb width past the left thumb and at most at
            // usableWidth.
            newPos <= lowerBound -> {
              activeThumb.position = (opThumb.position + activeThumb.width)
            }
            newPos >= usableWidth -> activeThumb.position = usableWidth
            else -> {
              adjustNeighbor(opThumb, activeThumb, diff, false)
              activeThumb.position = activeThumb.position + diff
              activeThumb.touchX = x
            }
          }
        }
        // Recomputes the value and sends onRangeChanged on every move, clamped or not.
        setThumbPosition(activeThumb.position, activeThumbIndex)
        invalidate()
        return true
      }
      MotionEvent.ACTION_UP -> {
        when (activeThumbIndex) {
          -1 -> {
            return false
          }
          else -> {
            // Ending a drag sends onRangeStop through notifyRangeChanged.
            notifyRangeChanged(this, activeThumbIndex, t[activeThumbIndex].value)
            return true
          }
        }
      }
      else -> return false
    }
  }
}
