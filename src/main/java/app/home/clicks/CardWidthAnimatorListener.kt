/*
 * Copies each animated Int from a ValueAnimator into the width of the daily video card's first
 * text view. It then reassigns the layout params so the new width is laid out. Mode 0 also clears
 * the holder's animationRunning flag on every update. The animator's values must be Ints, or the
 * cast throws.
 */
package app.home.clicks

import android.animation.ValueAnimator
import com.weldetra.android.kaylee.ui.newhome.cards.DailyVideoCard

class CardWidthAnimatorListener : ValueAnimator.AnimatorUpdateListener {

  val mode: Int
  val holder: DailyVideoCard.DailyVideoCardViewHolder

  constructor(holder: DailyVideoCard.DailyVideoCardViewHolder, mode: Int) {
    this.mode = mode
    this.holder = holder
  }

  override fun onAnimationUpdate(animation: ValueAnimator) {
    when (this.mode) {
      0 -> {
        holder.animationRunning = false
        val card = holder.card
        val view = card.binding.firstTextView
        val layoutParams = view?.layoutParams
        if (layoutParams != null) {
          layoutParams.width = animation.animatedValue as Int
        }
        card.binding.firstTextView?.layoutParams = layoutParams
      }
      else -> {
        val viewHolder = this.holder
        animation.animatedValue.toString()
        val card = viewHolder.card
        val layoutParams = card.binding.firstTextView.layoutParams
        layoutParams.width = animation.animatedValue as Int
        card.binding.firstTextView?.layoutParams = layoutParams
      }
    }
  }
}
