package widget.animation.callbacks

import android.animation.ValueAnimator
import com.weldetra.android.kaylee.ui.widget.BigNumberTextView

/**
 * Replaces [numberStr] in [finalText] with the animated value.
 *
 * With [kind] 0 the value is shown as is, with any other kind it is shown divided by 10.
 */
class BigNumberAnimator(
  @JvmField val view: BigNumberTextView,
  @JvmField val finalText: String,
  @JvmField val numberStr: String,
  @JvmField val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animation: ValueAnimator) {
    when (kind) {
      0 -> {
        // replace swaps every occurrence of numberStr, not just the first.
        val animatedValue = animation.animatedValue as Int
        BigNumberTextView.applyNumberStyle(view, finalText.replace(numberStr, "$animatedValue"))
      }
      else -> {
        // Float division gives one decimal place, for example 57 shows as 5.7 and 50 shows as 5.0.
        val animatedValue = (animation.animatedValue as Int) / 10f
        BigNumberTextView.applyNumberStyle(view, finalText.replace(numberStr, "$animatedValue"))
      }
    }
  }
}
