package com.weldetra.android.kaylee.ui.debug

import android.view.View
import android.widget.TextView
import butterknife.internal.DebouncingOnClickListener
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.nurture.R

/**
 * A listener binding with a button that resets the force display of BrIntentQuestion at Week 20.
 */
class ResetForceAtW20Listener(val activity: DebugActivity) : DebouncingOnClickListener() {
  override fun doClick(view: View) {
    TutorialPrefs(activity).apply {
      // The W20 flag is written directly to the shared preferences; the label is refreshed
      // afterwards, so it shows the reset values.
      TutorialPrefs.prefsSupplier.get().edit().putBoolean("brIntentQuestionForceAtW20Shown", false).apply()
      brIntentQuestionLastShown = 0
    }
    activity.findViewById<TextView>(R.id.br_intent_question_force_at_w20).text =
        activity.describeForceAtW20()
  }
}
