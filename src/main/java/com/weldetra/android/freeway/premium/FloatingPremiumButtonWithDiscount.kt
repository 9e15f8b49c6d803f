/*
 * Shows the premium upsell button in one of two states: a plain "get premium for free" state, or a
 * discount state with a sticker, the discount percentage in large bold text and a live countdown.
 * setUserPlans picks the state from the plan's discount and end time. In the discount state it
 * starts a LiveData loop that emits the remaining milliseconds every 100 ms to an observer tied to
 * the hosting lifecycle. The observer formats the remaining time into the timer text and falls
 * back to showFreePremiumButton once the time runs out.
 */
package com.weldetra.android.freeway.premium

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.liveData
import com.weldetra.android.freeway.premium.model.UserPlans
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.databinding.ButtonPremiumWithDiscountBinding
import kotlinx.coroutines.delay

class FloatingPremiumButtonWithDiscount @JvmOverloads constructor(
  context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

  private val binding: ButtonPremiumWithDiscountBinding

  /**
   * The layout is inflated without attaching, added by hand, and then bound, so the binding wraps
   * that single child view.
   */
  init {
    val view = LayoutInflater.from(context)
      .inflate(R.layout.button_premium_with_discount, this, false)
    addView(view)
    binding = ButtonPremiumWithDiscountBinding.bind(view)
  }

  private val countDownTimer: TextView
    get() = binding.countDownTimer

  private val premiumButton: ConstraintLayout
    get() = binding.premiumButton

  private val premiumIcon: ImageView
    get() = binding.premiumIcon

  private val premiumTag: ImageView
    get() = binding.premiumTag

  private val premiumText: TextView
    get() = binding.premiumText

  private val saleEndHint: TextView
    get() = binding.saleEndHint

  /**
   * Resets every element to the no-discount look. It is used both when there is no live discount
   * and when the countdown reaches zero.
   */
  fun showFreePremiumButton() {
    premiumButton.setBackgroundResource(R.drawable.bg_button_premium)
    premiumTag.visibility = View.GONE
    premiumIcon.visibility = View.VISIBLE
    saleEndHint.visibility = View.GONE
    countDownTimer.visibility = View.GONE
    premiumText.setText(R.string.prime_get_premium_for_free)
  }

  fun setUserPlans(userPlans: UserPlans) {
    // premiumDiscountTimeEnd is in seconds, so it is scaled to milliseconds first; for example, an
    // end of 1,700,000,000 s becomes 1,700,000,000,000 ms.
    if (userPlans.premiumDiscount > 0 && userPlans.premiumDiscountTimeEnd * 1000 > System.currentTimeMillis()){
      premiumButton.setBackgroundResource(R.drawable.bg_button_premium_with_discount)
      with(premiumTag) {
        visibility = View.VISIBLE
        val premiumTagRes = if (userPlans.isNewComerDiscount == 1) R.drawable.tag_sticker_new_premium else R.drawable.tag_sticker_premium
        setImageResource(premiumTagRes)
      }
      premiumIcon.visibility = View.GONE
      saleEndHint.visibility = View.VISIBLE
      countDownTimer.visibility = View.VISIBLE

      // This is the absolute end instant in milliseconds, not a duration.
      val timeDiff = userPlans.premiumDiscountTimeEnd * 1000

      // Unwrap a themed context to reach the lifecycle owner
      var ownerContext = context
      // Only one wrapper layer is removed, and the cast below needs the result to be a
      // LifecycleOwner.
      if (ownerContext !is LifecycleOwner && ownerContext is ContextThemeWrapper) {
        ownerContext = ownerContext.baseContext
      }

      // Start time counting down
      liveData {
        // The loop runs until 100 ms past the end, so the last value emitted is zero or below,
        // which switches the view back to the free state.
        while (System.currentTimeMillis() < 100 + timeDiff)
        {
          val leftOfTimeDiff = (timeDiff - System.currentTimeMillis()).toInt()
          emit(leftOfTimeDiff)
          delay(100)
        }
      }.observe(ownerContext as LifecycleOwner) {
        if (it <= 0)
        {
          showFreePremiumButton()
        }
        // With 3,723,456 ms left, this gives hour 1, min 2, sec 3 and a remainder of 456, which
        // shows as "01 : 02 : 03 . 4".
        val hourInt = (it / 3600000L).toInt()
        val minInt = (it - hourInt * 3600000L).toInt() / 60000L
        val secInt = (it - hourInt * 3600000L - minInt * 60000L).toInt() / 1000L
        val secExtra = (it - hourInt * 3600000L - minInt * 60000L - secInt * 1000L).toInt()
        val timeString: String

        // Under 24 hours the timer shows hours, minutes, seconds and tenths; from exactly
        // 86,400,000 ms upward it shows whole days, for example 172,800,000 ms shows as "2 DAYS".
        if (it < 86400000L) {
          timeString = "${if (hourInt < 10L) "0$hourInt" else hourInt} : ${if (minInt < 10L) "0$minInt" else minInt} : ${if (secInt < 10L) "0$secInt" else secInt} . ${secExtra / 100}"
        } else {
          timeString = if (it / 86400000L == 1L)
          {
            "${it / 86400000L} DAY"
          } else {
            "${it / 86400000L} DAYS"
          }
        }

        countDownTimer.text = timeString
      }

      val discountString = "${userPlans.premiumDiscount}%"

      val btnString = resources.getString(R.string.prime_get_premium_with_discount, discountString)
      val spannable = SpannableString(btnString)

      // Both spans cover the first occurrence of the percentage text, such as "30%", inside the
      // formatted button label.
      spannable.setSpan(RelativeSizeSpan(1.4f),
        btnString.indexOf(discountString), btnString.indexOf(discountString) + discountString.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      spannable.setSpan(StyleSpan(Typeface.BOLD),
        btnString.indexOf(discountString), btnString.indexOf(discountString) + discountString.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      premiumText.text = spannable
    } else {
      showFreePremiumButton()
    }
  }

}
