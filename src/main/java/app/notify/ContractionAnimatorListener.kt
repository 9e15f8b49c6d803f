/*
 * Copies each animated Float value into the theme view's seek bar progress, passing false as the
 * second argument.
 */
package app.notify

import android.animation.ValueAnimator
import com.weldetra.android.kaylee.ui.tool.ContractionTimerActivity

class ContractionAnimatorListener(private val activity: ContractionTimerActivity) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(valueAnimator: ValueAnimator?) {
    activity.binding.themeView.seekBar.setProgress(valueAnimator?.animatedValue as Float, false)
  }
}
