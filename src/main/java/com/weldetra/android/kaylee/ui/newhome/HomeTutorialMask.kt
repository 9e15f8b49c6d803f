package com.weldetra.android.kaylee.ui.newhome

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.weldetra.android.kaylee.ui.home.HollowOutTutorialView

/**
 * The home screen's tutorial overlay: a dimmed layer with a hole cut around the current step's
 * target, and the step's hint next to the hole (below it when the hint's arrow points up).
 */
class HomeTutorialMask @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

  /** The dimmed layer; HomeActivity listens for taps on it. */
  val mask = HollowOutTutorialView(context, null).also {
    it.setBackgroundColor(0xB3000000.toInt())
    addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
  }

  private val hintView = TextView(context).also {
    it.setTextColor(Color.WHITE)
    addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
  }

  fun setStep(stepParam: HomeTutorialViewModel.StepParam) {
    mask.setShape(stepParam.shape)
    val hole = stepParam.shape.measure()
    val widthPx = (stepParam.hintWidth * resources.displayMetrics.density).toInt()
    hintView.text = stepParam.hint
    hintView.width = widthPx
    hintView.measure(
      MeasureSpec.makeMeasureSpec(widthPx, MeasureSpec.EXACTLY),
      MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
    )
    // The arrow sits at hintArrowRatio of the hole's width; the hint is centred on it.
    val arrowX = hole.left + (hole.right - hole.left) * stepParam.hintStyle.hintArrowRatio
    hintView.x = arrowX - widthPx / 2f
    hintView.y = if (stepParam.hintStyle.hintArrowIsTop) hole.bottom else hole.top - hintView.measuredHeight
  }
}
