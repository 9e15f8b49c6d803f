/*
 * Updates two animations on each frame. Mode 0 recolors an ad action text and its compound
 * drawables. Any other mode moves a PregnantChartView's scroll position as the animation
 * progresses.
 */
package app.ui.callbacks

import android.animation.ValueAnimator
import android.widget.TextView
import com.weldetra.android.freeway.rn.ads.AdsActionAnimationController
import com.weldetra.android.kaylee.ui.brasavia.PregnantChartView
import kotlin.jvm.internal.Ref

class AnimationUpdateListener(val mode: Int, val owner: Any, val target: Any) : ValueAnimator.AnimatorUpdateListener {

  override fun onAnimationUpdate(animation: ValueAnimator) {
    when (mode) {
      0 -> {
        val useCase = owner as AdsActionAnimationController
        val textView = target as TextView
        if (animation.animatedValue is Float) {
          val value = animation.animatedValue as Float
          // Nothing changes until the value passes 0.2, and every frame after that reapplies the
          // same color: 0.1 leaves the text alone, while 0.3 recolors it.
          if (value > 0.2f) {
            val color = useCase.defaultTextColor
            AdsActionAnimationController.tintCompoundDrawables(textView, color)
            textView.setTextColor(color)
          }
        }
      }
      else -> {
        val chart = owner as PregnantChartView
        // The IntRef is read on every frame, so a column change made elsewhere during the
        // animation is picked up on the next update.
        val selectedColumn = target as Ref.IntRef
        chart.animationProgress = animation.animatedValue as Float
        val animationProgress = chart.animationProgress
        chart.scrollX = chart.calcScrollX(chart.columns, animationProgress, selectedColumn.element)
        chart.invalidate()
      }
    }
  }
}
