package com.weldetra.android.kaylee.utils

import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.prefs.TutorialPrefs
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

  /** Posted when the user answers the BR intent question; choice is the answer when one is given. */
  class EventBrIntentChosen(val choice: String? = null)
}
