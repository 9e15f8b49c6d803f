/*
 * Shows a logged sleep duration, given in minutes, as hours and minutes with the numbers drawn
 * larger, and fills a progress view with that duration's share of a 24-hour day. A negative value
 * means nothing was logged: the value text is disabled and shows a two-line placeholder at 16sp
 * instead.
 */
package com.weldetra.android.kaylee.ui.dashboard

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.weldetra.android.databinding.ThumbnailSleepCardBinding
import com.weldetra.android.nurture.R

class ThumbnailSleepCard @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : ThumbnailCard(context, attrs, defStyle) {
  companion object {
    /**
     * Divisor for the progress fraction; for example, 720 minutes gives 720 / 1440 = 0.5.
     */
    const val MINUTES_PER_DAY = 24 * 60
  }

  private val binding: ThumbnailSleepCardBinding = ThumbnailSleepCardBinding.inflate(
    LayoutInflater.from(context), this, true
  )

  init {
    applyStyledAttributes()
  }

  override val titleView: TextView get() = binding.titleTextView

  override val valueView: TextView get() = binding.valueTextView

  override val iconView: ImageView? get() = null

  fun setValue(minutes: Int) {
    if (minutes < 0) {
      valueView.isEnabled = false
      valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
      valueView.setText(R.string.thumbnail_card_desc_no_log_2_lines)
    } else {
      valueView.isEnabled = true
      valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
      val hours = minutes / 60
      val min = minutes % 60
      val hoursStr = context.getString(R.string._h, hours)
      val minStr = resources.getQuantityString(R.plurals.min_plural, min, min)
      val s = SpannableStringBuilder(hoursStr + minStr)
      // The span offsets assume the hours text is the hour digits plus one character, followed
      // directly by the minute digits. For example, 450 minutes gives hours 7 and min 30, so the
      // spans cover characters 0..1 and 2..4.
      val hoursLength = hours.toString().length
      s.setSpan(RelativeSizeSpan(1.5f), 0, hoursLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
      s.setSpan(
        RelativeSizeSpan(1.5f),
        hoursLength + 1,
        hoursLength + 1 + min.toString().length,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
      )
      valueView.setText(s)
    }

    // This runs in both branches, so a negative "not logged" value also produces a negative
    // fraction here.
    binding.sleepProgressView.percent = minutes.toFloat() / MINUTES_PER_DAY
  }
}
