/*
 * Decides whether a server-configured home popup should appear and shows it as a dialog fragment.
 * canPopup passes only once the tutorial step is -1. It then fetches a HomePop on the IO
 * dispatcher, caches it in homePop and answers from its _isShowHtp value. show hands that cached
 * HomePop to ServerControlHomePopDialogFragment, so canPopup must run first.
 */
package com.weldetra.android.kaylee.popup.servercontrol

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.weldetra.android.kaylee.model.HomePop
import com.weldetra.android.kaylee.popup.Popup
import com.weldetra.android.kaylee.popup.PopupContext
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.kaylee.ui.signup.ServerControlHomePopDialogFragment
import com.weldetra.android.network.getData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeToastPopup : Popup {

  override val priority: Int = 1

  private var homePop: HomePop? = null

  override suspend fun canPopup(popupContext: PopupContext): Boolean {
    if (!super.canPopup(popupContext)) {
      return false
    }

    val tutorialPrefs = TutorialPrefs(popupContext.context)
    if (tutorialPrefs.currentStep != -1) {
      return false
    }

    // The fetch happens once per cached value, so repeated checks reuse homePop until show clears
    // it.
    if (homePop == null) {
      val isOnboarding = tutorialPrefs.currentStep == -1
      val openAppTimes = tutorialPrefs.openAppTimes
      homePop = withContext(Dispatchers.IO) {
        popupContext.appApi.getHomePop(openAppTimes, if (isOnboarding) 1 else 0).getData()
      }
    }
    // Elvis binds tighter than the comparison, so a null homePop or _isShowHtp counts as 0 and
    // yields false.
    return homePop?._isShowHtp ?: 0 > 0
  }

  override fun shouldShow(): Boolean = true

  override val name: String = "home_toast_popup"

  override fun show(popupContext: PopupContext) {
    recordLastPop(popupContext)
    val pop = homePop ?: return
    (popupContext.context as? FragmentActivity)?.let {
      it.supportFragmentManager
          .beginTransaction()
          .add(ServerControlHomePopDialogFragment().apply {
            arguments = Bundle().apply {
              putParcelable("args.home_pop", pop)
            }
          }, "server_home_pop")
          .commitAllowingStateLoss()
      // Cleared only after the dialog is added, so the next canPopup fetches fresh data.
      homePop = null
    }
  }
}
