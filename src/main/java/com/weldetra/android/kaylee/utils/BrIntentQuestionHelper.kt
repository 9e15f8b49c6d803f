package com.weldetra.android.kaylee.utils

import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.kaylee.ui.newhome.NewHomeFragment
import com.weldetra.android.trion.data.SimpleDate

class BrIntentQuestionHelper(
  val tutorialPrefs: TutorialPrefs,
  val userManager: UserManager
) {

  enum class ShowReason {
    AfterTutorial, Reshow, ForceAtW20
  }

  enum class ShowType {
    BrIntentGifting, BrIntentStart,
  }

  /**
   * Returns null unless the status is PREGNANCY. Otherwise it returns daysBetween from today to
   * the last period date, with no further conversion.
   */
  fun getPregnancyWeek(): Int? {
    return if (userManager.pregnancyStatus == Pregnancy.Status.PREGNANCY) {
      SimpleDate.now().daysBetween(userManager.getLastPeriodDate())
    } else {
     null
    }
  }

  /**
   * Asked only to adult pregnant users who haven't answered yet and opened the app more than 5
   * times (the same check BrIntentPopup makes).
   */
  fun shouldShow(): Boolean =
    userManager.getUserOrDefault().isMajor &&
      userManager.pregnancyStatus == Pregnancy.Status.PREGNANCY &&
      tutorialPrefs.brIntentQuestionAnswer == -1 &&
      tutorialPrefs.openAppTimes > 5

  /**
   * Why the question is due now, or null. Like BrIntentPopup, the after-tutorial and week-20 flags
   * are used up by the check itself.
   */
  fun question(): ShowReason? {
    if (tutorialPrefs.brIntentQuestionToShowAfterTutorial) {
      tutorialPrefs.brIntentQuestionToShowAfterTutorial = false
      return ShowReason.AfterTutorial
    }
    val sinceLastShow = System.currentTimeMillis() / 1000 - tutorialPrefs.brIntentQuestionLastShown
    if (!tutorialPrefs.brIntentQuestionForceAtW20Shown && sinceLastShow > 86400L &&
      getPregnancyWeek()?.let { it >= 140 } == true &&
      tutorialPrefs.brIntentQuestionHasShowTimes < 3
    ) {
      tutorialPrefs.brIntentQuestionForceAtW20Shown = true
      return ShowReason.ForceAtW20
    }
    return if (!NewHomeFragment.isBrActive() && tutorialPrefs.brIntentQuestionCanReshow &&
      sinceLastShow > 1209600L && tutorialPrefs.brIntentQuestionHasShowTimes < 3
    ) {
      ShowReason.Reshow
    } else {
      null
    }
  }

  /** The gifting page before day 140, the start page from then on; null without a day count. */
  fun showType(): ShowType? {
    val pregnancyDays = getPregnancyWeek() ?: return null
    return if (pregnancyDays < 140) ShowType.BrIntentGifting else ShowType.BrIntentStart
  }

  /** Posted when the user answers the BR intent question; choice is the answer when one is given. */
  class EventBrIntentChosen(val choice: String? = null)
}
