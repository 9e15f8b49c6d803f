/*
 * Draws video frame bitmaps in a row separated by dividers and, when selectable is on, outlines
 * the chosen frame. setData swaps in the frames, sizes and trim range and reselects frame 0. A
 * tap's x, saved on ACTION_DOWN, becomes a frame index in performClick. Both paths report the
 * index to the OnImageSelectedListener.
 */
package com.weldetra.android.video.videoeditor.trimmer.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.weldetra.android.nurture.R
import com.weldetra.android.video.videoeditor.trimmer.TrimVideoViewModel.TrimRange

class TimeLineView(context: Context, attrs: AttributeSet) : View(context, attrs) {

  val dividerWidth = context.resources.getDimensionPixelOffset(R.dimen.dp_1) * 2
  private val frameHeight = context.resources.getDimensionPixelOffset(R.dimen.frames_video_height)
  private val linePaint = Paint().apply {
    color = ContextCompat.getColor(getContext(), R.color.video_line_color)
    isAntiAlias = true
    strokeWidth = dividerWidth.toFloat()
  }
  var selectable = false
    set(value) {
      field = value
      invalidate()
    }
  private var frames: List<Pair<Long, Bitmap?>> = emptyList()
  private var frameWidth: Float = 0F
  var selectedPos = 0
  private var imageSelectedListener: OnImageSelectedListener? = null
  var touchX = 0f
  var trimRange: TrimRange? = null
    private set
  private var srcRect: Rect = Rect()
  private var dstRect: RectF = RectF()

  /**
   * Returns frame i's timestamp only when range equals the range stored by setData and i is in
   * bounds; otherwise it falls back to the range's start.
   */
  fun getFrameTime(i: Int, range: TrimRange): Long {
    return if (trimRange == null
        || range != trimRange
        || frames.size <= i
    ) {
      range.startMs.toLong()
    } else {
      frames[i].first
    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    canvas.save()
    // Frames start one divider in from the top-left corner. Each step shifts by one divider plus
    // one frame, even for a null bitmap, so slots stay aligned. With divider 2 and frame 100,
    // frame k is drawn from x 2 + 102k.
    canvas.translate(dividerWidth.toFloat(),dividerWidth.toFloat())
    for (frame in frames) {
      val bitmap = frame.second
      if (bitmap != null) {
        canvas.drawBitmap(bitmap, srcRect, dstRect, null)
      }
      canvas.translate(dividerWidth + frameWidth, 0f)
    }
    canvas.restore()
    if (selectable) {
      // A negative index or a zero frame width draws no box.
      if (selectedPos >= 0 && this.frameWidth > 0f) {
        // dividerWidth / 2 is integer division. With divider 4, frame 100 and selectedPos 2, the
        // box spans x 210 to 314, with strokes centred in the dividers.
        val offset = selectedPos * dividerWidth + selectedPos * frameWidth + dividerWidth / 2
        val offsetWidth = offset + frameWidth + dividerWidth
        canvas.drawLine(offset, dividerWidth / 2F, offsetWidth, dividerWidth / 2F, linePaint)
        canvas.drawLine(offset, frameHeight - dividerWidth / 2F, offsetWidth, frameHeight - dividerWidth / 2F, linePaint)
        canvas.drawLine(offset, dividerWidth / 2F, offset, frameHeight - dividerWidth / 2F, linePaint)
        canvas.drawLine(offsetWidth, dividerWidth / 2F, offsetWidth, frameHeight - dividerWidth / 2F, linePaint)
      }
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val width = View.resolveSizeAndState(paddingLeft + paddingRight + suggestedMinimumWidth, widthMeasureSpec, 1)
    val height = View.resolveSizeAndState(paddingBottom + paddingTop + frameHeight, heightMeasureSpec, 1)
    setMeasuredDimension(width, height)
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    if (event.action == MotionEvent.ACTION_DOWN) {
      // Only the down position is kept; super's handling calls performClick on a tap when the view
      // is clickable.
      touchX = event.x
    }
    return super.onTouchEvent(event)
  }

  override fun performClick(): Boolean {
    if (this.measuredWidth > 0 && this.frameWidth > 0f) {
      // Frame slots are frameWidth plus one divider wide, so with 100 and 2 a tap at x 250 selects
      // frame 2. Taps past the end pick the last frame. With no frames the index becomes -1, which
      // onDraw skips but the listener still receives.
      val pos = (touchX / (this.frameWidth + dividerWidth)).toInt()
      this.selectedPos = if (pos >= frames.size) frames.size - 1 else pos
      this.invalidate()
      imageSelectedListener?.onImageSelected(selectedPos)
    }
    return true
  }

  fun setData(data: TimeLineViewData) {
    trimRange = data.trimRange
    frameWidth = data.frameWidth
    srcRect = data.srcRect
    // Each bitmap's srcRect region is scaled into a box of frameWidth by height at the translated
    // origin.
    dstRect = RectF(0f, 0f, frameWidth, data.height)
    frames = data.frames
    selectedPos = 0
    invalidate()
    imageSelectedListener?.onImageSelected(selectedPos)
  }

  fun setOnImageSelectedListener(l: OnImageSelectedListener) {
    this.imageSelectedListener = l
  }

  class TimeLineViewData(val frameWidth: Float, val height: Float, val srcRect: Rect, val frames: ArrayList<Pair<Long, Bitmap?>>, val trimRange: TrimRange?)

  interface OnImageSelectedListener {
    fun onImageSelected(index: Int)
  }
}
