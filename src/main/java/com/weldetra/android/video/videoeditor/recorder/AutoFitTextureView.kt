package com.weldetra.android.video.videoeditor.recorder

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import android.view.View

/**
 * A [TextureView] that can be adjusted to a specified aspect ratio.
 */
class AutoFitTextureView(
    context: Context, attrs: AttributeSet?
) : TextureView(context, attrs, 0) {

  /**
   * -1 means no ratio set; onMeasure then falls back to the default measurement.
   */
  private var aspectRatio = -1f

  /**
   * Sets the aspect ratio for this view. The size of the view will be measured based on this ratio.
   *
   * @param ratio Width divided by height
   */
  fun setAspectRatio(ratio: Float) {
    aspectRatio = ratio
    // Re-layout only once the view has a measured size.
    if (measuredWidth > 0 || measuredHeight > 0) {
      requestLayout()
    }
  }

  override fun onMeasure(
      widthMeasureSpec: Int,
      heightMeasureSpec: Int
  ) {
    val width = View.MeasureSpec.getSize(widthMeasureSpec)
    val height = View.MeasureSpec.getSize(heightMeasureSpec)
    // Sizes come from the parent's specs; a zero height or non-positive ratio uses the default
    // measurement.
    if (height == 0 || !(width.toFloat() / height * aspectRatio > 0.0f)) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    } else {
      val w = width
      val h = height

      // Example: 1080x1920 with ratio 0.75 gives 1080 < 1440, so the view becomes 1080x1440.
      if (w < h * aspectRatio) { // 按宽度为基准适应画面
        setMeasuredDimension(w, (w / aspectRatio).toInt())
      } else { // 按高度为基准适应画面
        setMeasuredDimension((h * aspectRatio).toInt(), h)
      }
      measuredWidth
      measuredHeight
    }
  }

}
