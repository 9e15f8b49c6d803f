package com.weldetra.android.kaylee.ui.insight.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * A column of small icons, one per resource id, as in a day cell of the symptoms summary.
 */
class MultiIcon @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

  init {
    orientation = VERTICAL
    gravity = Gravity.CENTER_HORIZONTAL
  }

  fun setIcons(iconResIds: List<Int>) {
    removeAllViews()
    iconResIds.forEach { resId ->
      addView(ImageView(context).apply { setImageResource(resId) },
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
  }
}
