/*
 * When the due-date estimate dialog is dismissed, logs the close click and, if onboarding prefs
 * hold a last cycle date and a positive cycle length, saves an estimated due date and pushes it
 * into the fragment's label, picker and next button.
 */
package com.weldetra.android.kaylee.ui.newsignup.userinfosteps

import com.weldetra.android.kaylee.prefs.OnboardingPref
import android.text.TextUtils

import com.weldetra.android.kaylee.ui.newsignup.NewEstimateDueDateDialog
import com.weldetra.android.kaylee.ui.newsignup.SignUpLoggingHelper
import com.weldetra.android.trion.data.SimpleDate

class DueDateDismissListener(private val fragment: NewUserDueDateFragment) : NewEstimateDueDateDialog.OnDismissListener {
  override fun onDismiss() {
    // Once the fragment is detached nothing happens, not even the logging.
    val context = fragment.context ?: return

    SignUpLoggingHelper.logEvent(
      context,
      "button_click_onboarding_signup_duedate_calculation",
      mapOf(
        "button_type" to "x",
        "page_source" to fragment.pageSource
      )
    )
    var lastCycleDate: SimpleDate? = null
    if (!TextUtils.isEmpty(OnboardingPref.getLastCycleDate())) {
      lastCycleDate = SimpleDate.parse(OnboardingPref.getLastCycleDate())
    }
    val cycleLength = OnboardingPref.getLastCycleLength()
    if (lastCycleDate != null && cycleLength > 0) {
      // Shifts the 280-day default by the cycle's difference from 28 days: a 30-day cycle gives
      // the last cycle date plus 282 days, and a 28-day cycle gives plus 280.
      val estimateDueDate = lastCycleDate.addDays(defaultDueDate + cycleLength - 28)
      fragment.selectedDate = estimateDueDate
      OnboardingPref.setDueDate(estimateDueDate.toString())
      fragment.showDueDate(estimateDueDate)
      fragment.updateNextButton()
    }
  }

  companion object {
    private const val defaultDueDate = 280
  }
}
