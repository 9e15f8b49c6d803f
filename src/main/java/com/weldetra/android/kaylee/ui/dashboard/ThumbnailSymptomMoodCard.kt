/*
 * Lists logged symptom or mood entries as small one-line text items, each with an icon at its end,
 * in a flexbox. Each entry pairs a string resource with a drawable resource. Every setValue call
 * rebuilds the list from nothing and skips null or non-positive entries. If nothing remains, it
 * shows a single grey "no log" item.
 */
package com.weldetra.android.kaylee.ui.dashboard

import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.weldetra.android.databinding.ThumbnailSymptomEmotionCardBinding
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.nurture.R
import com.google.android.flexbox.FlexboxLayout

class ThumbnailSymptomMoodCard @JvmOverloads constructor(
  activity: FragmentActivity,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : ThumbnailCard(activity, attrs, defStyle) {

  /**
   * 16dp converted to pixels, used as the square bounds of every item icon.
   */
  val iconSize = PixelUtil.dpToPx(16, activity).toInt()

  private val binding: ThumbnailSymptomEmotionCardBinding =
    ThumbnailSymptomEmotionCardBinding.inflate(LayoutInflater.from(activity), this, true)

  init {
    applyStyledAttributes()
  }

  override val titleView: TextView get() = binding.titleTextView

  override val valueView: TextView? get() = null

  override val iconView: ImageView? get() = null

  fun setValue(values: List<Pair<Int, Int>?>) {
    // Clearing first keeps repeated calls from appending to the tags from an earlier call.
    binding.tagsLayout.removeAllViews()

    for (value in values) {
      if (value == null) {
        continue
      }
      val textRes = value.first
      // A non-positive text resource marks an empty entry, so no view is made for it.
      if (textRes > 0) {
        val itemView = createItemView(value.first, value.second, R.color.black)
        binding.tagsLayout.addView(itemView)
      }
    }

    // The child count is checked after the loop, so an empty list or a list of only skipped
    // entries both get the placeholder.
    if (binding.tagsLayout.childCount == 0) {
      val itemView = createItemView(
        textRes = R.string.thumbnail_card_desc_no_log,
        drawableId = R.drawable.ic_dashboard_symptom_no,
        colorRes = R.color.grey_250
      )
      binding.tagsLayout.addView(itemView)
    }
  }

  /**
   * setCompoundDrawables draws with the drawable's existing bounds, so the bounds are set before
   * it is called. checkNotNull throws if the drawable cannot be loaded.
   */
  fun createItemView(
    @StringRes textRes: Int,
    @DrawableRes drawableId: Int,
    @ColorRes colorRes: Int
  ): TextView {
    val context = this.context

    val itemView = TextView(context)
    val padding = resources.getDimensionPixelOffset(R.dimen.thumbnail_item_padding)
    itemView.setPadding(0, padding, 0, padding)
    itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
    itemView.setSingleLine(true)
    itemView.ellipsize = TextUtils.TruncateAt.END
    itemView.setText(textRes)
    itemView.setTextColor(ContextCompat.getColor(context, colorRes))

    val icon = checkNotNull(ContextCompat.getDrawable(context, drawableId))
    icon.setBounds(0, 0, iconSize, iconSize)
    itemView.setCompoundDrawables(null, null, icon, null)

    itemView.layoutParams = FlexboxLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply {
      // Each item takes 47% of the line width, so two items fit on each row with a small gap
      // between them.
      flexBasisPercent = 0.47f
    }

    return itemView
  }
}
