/*
 * Shows the what's-new dialog fragment once, gated by the base check and the TutorialPrefs
 * showWhatsNew flag, which show clears afterwards.
 */
package com.weldetra.android.kaylee.popup

import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.kaylee.ui.newhome.WhatIsNewDialogFragment
import android.content.Intent
import timber.log.Timber

class WhatsNewPopup : Popup {
  override val name: String = "whats_new"
  override val priority: Int = 1
  override fun shouldShow(): Boolean {
    return false
  }

  override suspend fun canPopup(context: PopupContext): Boolean {
    // The popup can pop up when the base check passes and the flag is set.
    if (super.canPopup(context)) {
      val tutorialPrefs = TutorialPrefs(context.context)
      return tutorialPrefs.showWhatsNew
    }
    return false
  }

  override fun show(popupContext: PopupContext) {
    recordLastPop(popupContext)
    val context = popupContext.context
    showDialogFragment(popupContext, "WhatIsNewDialogFragment", WhatIsNewDialogFragment::class.java.name)
    Timber.d("whats new set false after show")
    val tutorialPrefs = TutorialPrefs(context)
    // The flag is cleared after every show, so the next pickPopup on the home group skips this
    // popup and moves on to the next priority.
    tutorialPrefs.showWhatsNew = false
  }
}
