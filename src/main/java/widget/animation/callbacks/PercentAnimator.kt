package widget.animation.callbacks

import android.animation.ValueAnimator
import com.weldetra.android.kaylee.ui.widget.BigNumberTextView
import java.text.DecimalFormat

/**
 * Scales every number of [extractedNumbers] inside [originalText] by the animated percentage.
 */
class PercentAnimator(
  @JvmField val originalText: String,
  extractedNumbers: ArrayList<String>,
  @JvmField val view: BigNumberTextView,
  @JvmField val decimalFormat: DecimalFormat
) : ValueAnimator.AnimatorUpdateListener {

  @JvmField val extractedNumbers: List<String> = extractedNumbers

  override fun onAnimationUpdate(animation: ValueAnimator) {
    val animatedValue = animation.animatedValue as Int
    var animatedText = originalText
    // Replacements run in list order on the already rewritten text.
    extractedNumbers.forEach { number ->
      animatedText = if (number.contains(".")) {
        // At 50 percent "2.5" is formatted from 1.25 by decimalFormat.
        val value = decimalFormat.format((number.toFloat() * animatedValue) / 100)
        animatedText.replace(number, value)
      } else {
        // Integer division truncates, so "7" at 50 percent becomes 3.
        val value = (number.toInt() * animatedValue) / 100
        animatedText.replace(number, "$value")
      }
    }
    BigNumberTextView.applyNumberStyle(view, animatedText)
  }

}
