/*
 * Gates the tutorial popup on the base Popup checks plus a stored tutorial step other than -1.
 * Showing it only records the pop and starts no screen. Unlike the LGP popup, shouldShow returns
 * false.
 */
package com.weldetra.android.kaylee.popup.tutorial

import androidx.annotation.CallSuper
import com.weldetra.android.kaylee.popup.Popup
import com.weldetra.android.kaylee.popup.PopupContext
import com.weldetra.android.kaylee.prefs.TutorialPrefs

/**
 * Popup for the tutorial; shown while a tutorial step is set.
 */
class TutorialPopup : Popup {

  override suspend fun canPopup(popupContext: PopupContext): Boolean {
    return super.canPopup(popupContext) && TutorialPrefs(popupContext.context).currentStep != -1
  }

  @CallSuper
  override fun show(context: PopupContext) {
    recordLastPop(context)
  }

  override fun shouldShow() = false
  override val name: String = "tutorial"
  override val priority: Int = 0
}
