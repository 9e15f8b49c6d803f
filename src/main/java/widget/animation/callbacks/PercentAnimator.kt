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
    val scaledNumbers = HashMap<String, String>()
    // Each number is scaled once, then all are replaced in one pass over the original text.
    extractedNumbers.forEach { number ->
      scaledNumbers[number] = if (number.contains(".")) {
        // At 50 percent "2.5" is formatted from 1.25 by decimalFormat.
        val value = decimalFormat.format((number.toFloat() * animatedValue) / 100)
        value
      } else {
        // Integer division truncates, so "7" at 50 percent becomes 3.
        val value = (number.toInt() * animatedValue) / 100
        "$value"
      }
    }
    val pattern = extractedNumbers.sortedByDescending { it.length }.joinToString("|") { Regex.escape(it) }
    val animatedText = Regex(pattern).replace(originalText) { scaledNumbers[it.value] ?: it.value }
    BigNumberTextView.applyNumberStyle(view, animatedText)
  }

}
