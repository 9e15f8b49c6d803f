/*
 * Resets the reshow state so the question can show again, then rewrites the debug label through
 * describeReshow.
 */
package com.weldetra.android.kaylee.ui.debug

import android.view.View
import android.widget.TextView
import butterknife.internal.DebouncingOnClickListener
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.nurture.R

/**
 * A listener binding with a button that resets BrIntentQuestion's `canReshow`.
 */
class ResetReshowListener(val activity: DebugActivity) : DebouncingOnClickListener() {
  override fun doClick(view: View) {
    // With lastShown set to 0, the refreshed label's past value becomes the day count since the
    // epoch.
    TutorialPrefs(activity).apply {
      setBrIntentQuestionCanReshow(true)
      brIntentQuestionLastShown = 0
    }
    activity.findViewById<TextView>(R.id.br_intent_question_reshow).text =
        activity.describeReshow()
  }
}
