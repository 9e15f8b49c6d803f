/*
 * Runs a 500 ms circular reveal on the activity's bottom layout around the stored centre point.
 * Kind 0 grows the circle from 10 px; any other kind shrinks it to zero. Only the shrinking run
 * gets the un-reveal listener. Nothing runs while the activity is finishing.
 */
package forecast.ui.callbacks

import android.view.ViewAnimationUtils
import android.view.animation.AccelerateDecelerateInterpolator
import com.weldetra.android.kaylee.ui.forecast.ForecastActivity
import com.weldetra.android.kaylee.ui.forecast.UnRevealActivityListener

class RevealRunnable(
  @JvmField val activity: ForecastActivity,
  @JvmField val kind: Int
) : Runnable {

  override fun run() {
    // kind 0 reveals the layout, any other kind hides it again
    val isReverse = kind != 0
    if (activity.isFinishing) {
      return
    }
    if (!isReverse) {
      // The growing reveal is skipped while the layout isn't attached to a window; the shrinking
      // run doesn't check this.
      if (!activity.binding.bottomLayout.isAttachedToWindow) {
        return
      }
    }
    val binding = activity.binding
    // The full radius is 1.1 times the longer side, e.g. a 1000 x 400 layout gives 1100.
    val radius = Math.max(binding.bottomLayout.width,
        binding.bottomLayout.height) * 1.1
    val startRadius = if (isReverse) radius.toFloat() else 10.0f
    val endRadius = if (isReverse) 0.0f else radius.toFloat()
    val anim = ViewAnimationUtils.createCircularReveal(
        binding.bottomLayout,
        activity.revealCenterX, activity.revealCenterY,
        startRadius,
        endRadius
    )
    anim.duration = 500
    anim.interpolator = AccelerateDecelerateInterpolator()
    if (isReverse) {
      anim.addListener(
          UnRevealActivityListener(activity)
      )
    }
    anim.start()
  }

}
