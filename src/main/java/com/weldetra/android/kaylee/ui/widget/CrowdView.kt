/*
 * Inflates a fixed layout into itself, and setRatio greys out the figures past a given count.
 */
package com.weldetra.android.kaylee.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.weldetra.android.nurture.R

class CrowdView(context: Context, attrs: AttributeSet): LinearLayout(context, attrs, 0) {

  init {
    LayoutInflater.from(context).inflate(
        R.layout.layout_metadata_in_crowd,
        this, true
    )
  }

  /**
   * Children from index ratio onward get the grey icon, so ratio 3 with ten children greys indices
   * 3 to 9; each of those children must be an ImageView.
   */
  fun setRatio(ratio: Int) {
    (ratio until childCount).forEach { childId ->
      (getChildAt(childId) as ImageView).setImageResource(R.drawable.ic_woman_grey)
    }
  }
}
