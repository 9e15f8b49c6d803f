/*
 * Draws a recording progress bar: a translucent track, a fill proportional to progress over max,
 * and white markers at each break point. setMax and setProgress check their input, then invalidate
 * so onDraw repaints.
 */
package com.weldetra.android.video.videoeditor.recorder

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.weldetra.android.nurture.R
import java.util.ArrayList

class RecordProgressBar : View {

  private var progress: Int = 0

  private var max: Int = 100

  private val breakPoints = ArrayList<Number>()

  /**
   * ARGB black with alpha 0x4c, so the track is translucent.
   */
  private val trackColor: Int = 0x4c000000

  private val progressColor: Int = 0xfffd4343.toInt()

  private val breakPointColor: Int = Color.WHITE

  private val breakPointWidth: Int = resources.getDimensionPixelOffset(R.dimen.progress_video_break_point_width)

  private val paint = Paint()

  constructor(
      context: Context,
      attrs: AttributeSet
  ) : super(context, attrs, 0)

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    canvas.drawColor(trackColor)

    paint.color = progressColor
    canvas.drawRect(
        0f, 0f, (progress.toFloat() / max.toFloat()) * measuredWidth.toFloat(), measuredHeight.toFloat(), paint
    )

    paint.color = breakPointColor
    breakPoints.forEach {
      // The value is truncated to Int. For example, 30 of max 60 on a 600px bar gives x = 300, and
      // the marker spans 300 minus breakPointWidth to 300.
      val x = it.toInt().toFloat() / max.toFloat() * measuredWidth
      canvas.drawRect(x - breakPointWidth, 0f, x, measuredHeight.toFloat(), paint)
    }
  }

  /**
   * Sets the max value. The default value is 100
   *
   * @param max The max value of this RecordProgressBar
   */
  fun setMax(max: Int) {
    // Zero or negative max throws IllegalStateException, which keeps onDraw from dividing by zero.
    check(max > 0)
    this.max = max
    invalidate()
  }

  /**
   * Set the progress
   */
  fun setProgress(progress: Int) {
    check(progress >= 0)
    // Values above max are clamped, so the fill stops at the right edge.
    if (progress > max) {
      this.progress = max
    } else {
      this.progress = progress
    }
    invalidate()
  }

}
