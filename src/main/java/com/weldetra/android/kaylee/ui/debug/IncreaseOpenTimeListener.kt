/*
 * Each click adds one to the stored app-open count through a fresh TutorialPrefs and rewrites the
 * debug label with the same text onCreate shows.
 */
package com.weldetra.android.kaylee.ui.debug

import android.view.View
import android.widget.TextView
import butterknife.internal.DebouncingOnClickListener
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.nurture.R

/**
 * Just to increase the open times.
 */
class IncreaseOpenTimeListener(val activity: DebugActivity) : DebouncingOnClickListener() {
  override fun doClick(view: View) {
    val tutorialPrefs = TutorialPrefs(activity).apply {
      openAppTimes += 1
    }
    activity.findViewById<TextView>(R.id.increase_open_time).text =
        "Increase app open time. Current is: ${tutorialPrefs.openAppTimes}"
  }
}
