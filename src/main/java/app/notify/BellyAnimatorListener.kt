/*
 * On each animation frame, maps the animated Float to the pulse image's alpha and scale and to the
 * belly image's top offset, then redraws the belly.
 */
package app.notify

import android.animation.ValueAnimator
import com.weldetra.android.kaylee.ui.tool.KickCounterActivity
import com.weldetra.android.kaylee.ui.widget.CircleMaskedImageView

class BellyAnimatorListener(private val activity: KickCounterActivity, private val belly: CircleMaskedImageView, private val maxTop: Float) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animator: ValueAnimator?) {
    val value = (animator?.animatedValue as Float)
    val alpha = 0.85f + value * 0.15f
    activity.binding.content.pulseImage.setAlpha(alpha)
    val scale = 0.8f + value * 0.2f
    activity.binding.content.pulseImage.setScaleX(scale)
    activity.binding.content.pulseImage.setScaleY(scale)

    // A value of 0 puts the top at maxTop and a value of 1 puts it at half of that; a value of 0.5
    // gives 0.75 × maxTop.
    belly.setImageTop((1 - value * 0.5f) * maxTop)
    belly.invalidate()
  }
}
