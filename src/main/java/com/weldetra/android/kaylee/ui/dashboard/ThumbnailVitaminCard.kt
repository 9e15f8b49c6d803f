package com.weldetra.android.kaylee.ui.dashboard

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import com.weldetra.android.databinding.ThumbnailVitaminCardBinding
import com.weldetra.android.nurture.R

class ThumbnailVitaminCard @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : ThumbnailCard(context, attrs, defStyle) {
  private val binding: ThumbnailVitaminCardBinding = ThumbnailVitaminCardBinding.inflate(
    LayoutInflater.from(context), this, true
  )

  init {
    applyStyledAttributes()
  }

  /**
   * These are declared after init, so they are still unset while applyStyledAttributes runs. Code
   * reached from init must not use them.
   */
  private val checkedNoIcon = checkNotNull(ContextCompat.getDrawable(context, R.drawable.ic_dashboard_vitamin_checked_no))
  private val checkedYesIcon = checkNotNull(ContextCompat.getDrawable(context, R.drawable.ic_dashboard_vitamin_checked_yes))
  private val notCheckedIcon = checkNotNull(ContextCompat.getDrawable(context, R.drawable.ic_dashboard_vitamin_not_checked))

  override val titleView: TextView get() = binding.titleTextView

  override val valueView: TextView get() = binding.subtitleTextView

  override val iconView: ImageView? get() = null

  /** Shows the logged state (2 yes, 1 no; anything else not logged) by its icon above the value, in place of its text. */
  fun setVitaminState(state: Int) {
    val icon = when (state) {
      VITAMIN_STATE_MAX -> checkedYesIcon
      VITAMIN_STATE_MIN -> checkedNoIcon
      else -> notCheckedIcon
    }
    valueView.text = null
    // The icon's bounds take the view's width, known once it is laid out; it is set after that layout
    // (a layout asked for from within one is dropped), so the view grows to hold it.
    valueView.doOnLayout { valueView.post { applyIconBounds(valueView, icon); valueView.setCompoundDrawables(null, icon, null, null) } }
  }

  companion object {
    const val VITAMIN_STATE_MIN = 1
    const val VITAMIN_STATE_MAX = 2

    fun applyIconBounds(view: TextView, drawable: Drawable) {
      drawable.intrinsicHeight
      // Insets the icon 4px on each side of the view's current width. Call this after layout;
      // before that, width is 0 and the right bound becomes -4.
      drawable.setBounds(4, 0, view.width - 4, drawable.intrinsicHeight)
    }
  }
}
