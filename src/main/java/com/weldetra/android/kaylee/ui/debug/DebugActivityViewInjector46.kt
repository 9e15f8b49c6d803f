package com.weldetra.android.kaylee.ui.debug

import android.view.View
import android.widget.EditText

import butterknife.internal.DebouncingOnClickListener

import com.weldetra.android.kaylee.ui.widget.TrimesterBar
import com.weldetra.android.nurture.R

class DebugActivityViewInjector46 : DebouncingOnClickListener {
  private val activity: DebugActivity

  constructor(activity: DebugActivity) : super() {
    this.activity = activity
  }

  override fun doClick(view: View?) {
    // Unlike the review-card form, this field has no default. Empty or non-numeric text leaves
    // the bar unchanged.
    val percent = activity.findViewById<EditText>(R.id.percent).text.toString().toFloatOrNull()
      ?: return
    activity.findViewById<TrimesterBar>(R.id.bar).percentile = percent
  }

}
