package com.weldetra.android.meditation.audio.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import com.weldetra.android.swerve.util.PixelUtils
import kotlin.math.cos
import kotlin.math.sin

/**
 * Circular seek bar whose progress runs clockwise from the top. It draws a stroked outline, a
 * thumb, and optionally the reached part of the outline in solid white.
 */
open class AudioCircularSeekBar : View {

  private var seekListener: SeekBar.OnSeekBarChangeListener? = null

  // Progress (0 - 1)
  var progress = 0F
    private set

  // Enable drawing progress arc by default
  private var showProgress = true

  // Track/progress appearance
  private val strokeWidth = PixelUtils.dpToPixels(resources, 1) * 2F
  private val thumbRadius = PixelUtils.dpToPixels(resources, 1) * 7F

  private var centerX = 0f
  private var centerY = 0f
  private var radius = 0F

  // Outline path
  private val padding = PixelUtils.dpToPixels(resources, 1) * 8F
  private val outlinePath = Path()
  private val arcPath = Path()

  // Paint
  private val trackPaint = Paint()
  private val fillPaint = Paint()

  // Scale matrix to draw outline at any size
  private val scaleMatrix = Matrix()

  // Listener
  fun setOnSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener) {
    this.seekListener = listener
  }

  fun setShowProgress(ifShow: Boolean) {
    this.showProgress = ifShow
  }

  /**
   * Sets the progress of the seek bar.
   *
   * @param progress The progress between 0 and 1.
   * @param fromUser Whether the change was made by the user.
   */
  fun setProgress(progress: Float, fromUser: Boolean) {
    // Disabled or out-of-range values are dropped rather than clamped. NaN fails both comparisons,
    // so it is dropped too.
    if (this.isEnabled && (progress >= 0 && progress <= 1)) {
      this.progress = progress
      // postInvalidate lets this be called off the UI thread.
      this.postInvalidate()
      // The listener receives progress truncated to an Int: 0 below 1, and 1 only at the end. The
      // SeekBar argument is always null.
      seekListener?.onProgressChanged(null, progress.toInt(), fromUser)
    }
  }

  /**
   * Rebuilds the outline, scaled by the given factors and offset by the padding.
   *
   * @param width The horizontal scale factor.
   * @param height The vertical scale factor.
   */
  fun scaleOutline(width: Float, height: Float) {
    // The path is rebuilt from fixed coordinates each time, so repeated calls set the scale
    // instead of compounding it.
    this.outlinePath.reset()
    this.outlinePath.moveTo(118.89F, 218.16F)
    this.outlinePath.rCubicTo(61.44F, -3.032F, 106.56F, -54.635F, 110.352F, -113.75F)
    this.outlinePath.cubicTo(
      233.035F, 45.295F, 179.328F, -1.815F, 118.647F, 1.217F
    )
    this.outlinePath.cubicTo(
      57.965F, 4.248F, 12.227F, 36.484F, 2.795F, 104.409F
    )
    this.outlinePath.cubicTo(
      -6.637F, 172.335F, 57.45F, 221.19F, 118.89F, 218.16F
    )
    this.outlinePath.close()

    scaleMatrix.reset()
    scaleMatrix.setScale(width, height, 0F, 0F)
    outlinePath.transform(scaleMatrix)

    // The offset comes after scaling, so the padding stays in pixels and is not scaled.
    this.outlinePath.offset(padding, padding)
  }

  // Constructor
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
    context, attrs, defStyle
  ) {
    // Load the outline
    scaleOutline(1F, 1F)

    // Set up drawing classes
    trackPaint.strokeWidth = strokeWidth
    trackPaint.style = Paint.Style.STROKE
    trackPaint.isAntiAlias = true

    fillPaint.isAntiAlias = true
    // CLEAR erases whatever this paint covers, whatever its color.
    fillPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
  }

  /**
   * {@inheritDoc}
   */
  override fun draw(canvas: Canvas) {
    super.draw(canvas)

    // Draw outline
    trackPaint.style = Paint.Style.STROKE
    trackPaint.color = 0x59FFFFFF
    canvas.drawPath(outlinePath, trackPaint)

    // Draw thumb on the circle at the progress angle,
    // with an extra dent while it is in the upper-right quarter
    val angleRadians = this.progress * 360 / 180 * Math.PI
    // The thumb sits at half of radius. For a 300×300 view with padding 24 and stroke 6, radius is
    // 246, so the thumb is 123 px out.
    val diameter = radius / 2.toDouble()

    var thumbX = centerX + diameter * sin(angleRadians)
    val thumbY = centerY - diameter * cos(angleRadians)
    // The offset is 20·sin(2θ). It peaks at 20 px at progress 0.125 and is zero at both quadrant
    // edges, so the thumb never jumps.
    if (thumbX > centerX && thumbY < centerY) {
      thumbX += (20 * sin(angleRadians * 2))
    }

    trackPaint.style = Paint.Style.FILL
    trackPaint.color = 0xFFFFFFFF.toInt()
    canvas.drawCircle(thumbX.toFloat(), thumbY.toFloat(), thumbRadius, trackPaint)

    if (showProgress) {
      // At zero the cleared wedge would cover the whole outline, so the bitmap work is skipped.
      if (progress * 360.0f != 0.0f) {
        // Draw filled arc
        // 1. Make a bitmap
        val bmp = Bitmap.createBitmap(canvas.width, canvas.height, Bitmap.Config.ARGB_8888)
        // 2. Make a canvas
        val canvasTemp = Canvas(bmp)
        // 3. Set up the bounds and the paint
        val rect = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        trackPaint.color = 0xFFFFFFFF.toInt()
        trackPaint.style = Paint.Style.STROKE
        // 4. Draw something
        canvasTemp.drawPath(outlinePath, trackPaint)

        arcPath.reset()
        arcPath.moveTo(canvas.width / 2F, canvas.height / 2F)
        // The wedge starts at the progress angle (−90° is the top) and sweeps the remaining angle.
        // At 0.25 it starts at 3 o'clock and clears 270° back round to 12. The oval spans the
        // whole canvas, so the wedge covers the outline completely.
        arcPath.arcTo(rect, -90f + progress * 360.0f, 360f - progress * 360.0f)
        arcPath.close()

        // 5. Clear the part of the outline not yet reached
        fillPaint.style = Paint.Style.FILL
        fillPaint.color = 0xFFFFFFFF.toInt()
        // This draws on the bitmap, so CLEAR erases only the white copy and leaves the gray
        // outline and thumb on the real canvas.
        canvasTemp.drawPath(arcPath, fillPaint)
        // 6. Copy the bitmap on the real canvas
        canvas.drawBitmap(bmp, 0F, 0F, null)
      }
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    centerX = measuredWidth / 2F
    centerY = measuredHeight / 2F

    radius = Math.min(measuredWidth, measuredHeight) - 2 * padding - strokeWidth

    // Scale path to new size, based on measured sizes
    scaleOutline(
      (measuredWidth - 2 * padding) / 227.6F, (measuredHeight - 2 * padding) / 217.2F
    )
  }

  /**
   * {@inheritDoc}
   */
  override fun onTouchEvent(event: MotionEvent): Boolean {
    val x = event.x
    val y = event.y

    if (event.action == MotionEvent.ACTION_DOWN) {
      // Squared distances avoid a square root. A press counts only within 0.4 to 0.65 of radius
      // from the center, around the thumb's ring at 0.5. With radius 246 that band is about 98 to
      // 160 px. Later moves are not checked.
      val d = Math.pow(
        ((centerX - x).toDouble()), 2.0
      ) + Math.pow(((centerY - y).toDouble()), 2.0)
      if (d > Math.pow((radius * 1.3F / 2.toDouble()), 2.0) || d < Math.pow(
          (radius * 0.8F / 2.toDouble()), 2.0
        )
      ) {
        // Returning false for the down event stops the rest of this gesture from reaching the
        // view.
        return false
      }
      if (this.isEnabled) {
        seekListener?.onStartTrackingTouch(null)
      }
    }

    // Each quadrant maps to whole degrees measured clockwise from the top, matching draw.
    // Truncation caps the result at 359, so a touch never reaches progress 1.
    var progress: Int
    when {
      x < centerX && y < centerY -> {
        progress = Math.toDegrees(
          Math.atan(
            ((centerY - y).toDouble() / (centerX - x).toDouble())
          )
        )
            .toInt()
        progress += 270
      }
      x >= centerX && y < centerY -> {
        progress = Math.toDegrees(
          Math.atan(
            ((x - centerX).toDouble() / (centerY - y).toDouble())
          )
        )
            .toInt()
      }
      x >= centerX && y >= centerY -> {
        progress = Math.toDegrees(
          Math.atan(
            ((y - centerY).toDouble() / (x - centerX).toDouble())
          )
        )
            .toInt()
        progress += 90
      }
      x < centerX && y >= centerY -> {
        progress = Math.toDegrees(
          Math.atan(
            ((centerX - x).toDouble() / (y - centerY).toDouble())
          )
        )
            .toInt()
        progress += 180
      }
      else -> throw IllegalArgumentException()
    }

    if (event.action != MotionEvent.ACTION_CANCEL) {
      setProgress(progress / 360f, true)
    }

    // The final position is set before tracking stops, so the stop callback sees it.
    if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
      if (this.isEnabled) {
        seekListener?.onStopTrackingTouch(null)
      }
    }

    return true
  }
}
