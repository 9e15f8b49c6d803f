package com.weldetra.android.kaylee.ui.dashboard

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.weldetra.android.databinding.ThumbnailTrendCardBinding
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs
import timber.log.Timber

class ThumbnailTrendCard @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : ThumbnailCard(context, attrs, defStyle) {
  val binding: ThumbnailTrendCardBinding = ThumbnailTrendCardBinding.inflate(
    LayoutInflater.from(context), this, true
  )

  init {
    applyStyledAttributes()
  }

  override val titleView: TextView get() = binding.titleTextView

  override val valueView: TextView get() = binding.valueTextView

  override val iconView: ImageView? get() = null

  /**
   * Bind a value and its trend on thumbnail card
   * @param value the value to present as text in the center of card; empty if not logged
   * @param difference the change shown in front of the compared date
   * @param date the date the value is compared with. No trend is shown when null
   * @param unit the unit for the value
   */
  fun bindTrend(
    value: String,
    difference: Float,
    date: SimpleDate?,
    unit: String
  ) {
    // Value
    if (TextUtils.isEmpty(value)) {
      // Not logged
      valueView.isEnabled = false
      // descView is nullable in the binding. Every !! here throws if the inflated layout lacks
      // that view.
      binding.subtitleTextView!!.isEnabled = false
      // Shows a lone "?" followed by the unit. Only the "?" is enlarged.
      val x = SpannableStringBuilder("?$unit")
      x.setSpan(
        RelativeSizeSpan(2.5f),
        0,
        1,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
      )
      valueView.text = x
      binding.subtitleTextView!!.setText(R.string.thumbnail_card_desc_not_logged)
    } else {
      valueView.isEnabled = true
      binding.subtitleTextView!!.isEnabled = true

      // For example, "12.5 lb". Only the value part, up to value.length, is enlarged, not the
      // space or unit.
      val spannable = SpannableStringBuilder("$value $unit")
      spannable.setSpan(
        RelativeSizeSpan(2.5f),
        0,
        value.length,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
      )
      valueView.setText(spannable)

      // No trend to show
      if (date == null || difference == 0f) {
        binding.subtitleTextView!!.text = null
        return
      } else {
        // Has some data. Show trend
        var diffString = if (abs(difference - Math.round(difference)) < 0.05) {
          String.format(Locale.US, "%.0f", difference)
        } else {
          String.format(Locale.US, "%.1f", difference)
        }
        // Negative numbers already carry "-" from the format, so only positives get an explicit
        // sign.
        if (difference > 0) {
          diffString = "+$diffString"
        }
        // Zero returns earlier, so green here always means an increase.
        val diffColorId = if (difference < 0) {
          R.color.red
        } else {
          R.color.green
        }
        val diffColor = ContextCompat.getColor(context, diffColorId)
        val spa = ForegroundColorSpan(diffColor)
        val newDate = date.toCalendar().time
        // No locale is passed, so the month abbreviation follows the device default locale.
        val curDate = SimpleDateFormat("MMM d").format(newDate)
        Timber.d("dateStr:$curDate")
        val text = SpannableStringBuilder(
          "$diffString$unit " +
            resources.getString(R.string.thumbnail_card_desc_compare, curDate)
        )
        // The color covers only the signed number, not the unit or the comparison text.
        text.setSpan(spa, 0, diffString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        binding.subtitleTextView!!.text = text
      }
    }
  }

  fun setTrendColor(@ColorRes trendColor: Int) {
    binding.trendView!!.setPaintColor(trendColor)
  }

}
