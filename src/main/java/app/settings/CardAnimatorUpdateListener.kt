/*
 * Animates a swap of two stacked cards on each frame: card1 rises and returns, shrinks to 80% and
 * loses elevation, while card2 grows to full size and rises to elevation 10. The vertical path is
 * split at fraction 0.5.
 */
package app.settings

import android.animation.ValueAnimator
import androidx.cardview.widget.CardView
import com.weldetra.android.kaylee.ui.me.ProfileCardHelper

class CardAnimatorUpdateListener(
    private val card1: CardView,
    private val offset1: Float,
    private val card2: CardView,
    private val helper: ProfileCardHelper,
    private val offset2: Float,
    private val target2: Float,
    private val target1: Float
) : ValueAnimator.AnimatorUpdateListener {

  override fun onAnimationUpdate(animation: ValueAnimator) {

    // Example with offset1 = 100: fraction 0.25 gives card1 translationY -50, fraction 0.5 gives
    // -100 from the second branch, and fraction 1 brings it back to 0.
    if (animation.animatedFraction < 0.5) {
      card1.translationY = 0f - offset1 * 2 * animation.animatedFraction
      card2.translationY = helper.translationRange - offset2 * 2 * animation.animatedFraction

    } else {
      card1.translationY = 0f - offset1 * 2 * (1 - animation.animatedFraction)
      card2.translationY = target2 - (target1 * 2 * (1 - animation.animatedFraction))
    }

    card1.translationZ = (10 * (1 - animation.animatedFraction))
    card2.translationZ = (10 * animation.animatedFraction)

    card1.scaleX = 1f - (.2f * animation.animatedFraction)
    card1.scaleY = 1f - (.2f * animation.animatedFraction)

    card2.scaleX = .8f + (.2f * animation.animatedFraction)
    card2.scaleY = .8f + (.2f * animation.animatedFraction)
  }
}
