/*
 * Turns the last cycle date and cycle length saved in OnboardingPref into an estimated due date
 * when the estimate dialog closes. It writes the result back to the pref and shows it in the
 * fragment's due date picker.
 */
package com.weldetra.android.kaylee.ui.newsignup

import com.weldetra.android.kaylee.prefs.OnboardingPref
import android.text.TextUtils
import com.weldetra.android.databinding.NewUserInfoFragmentBinding
import com.weldetra.android.trion.data.SimpleDate

// Estimates the due date from the last cycle once the estimate dialog is closed
internal class DueDateDismissListener internal constructor(
    private val fragment: NewUserInfoFragment,
    private val binding: NewUserInfoFragmentBinding
) : NewEstimateDueDateDialog.OnDismissListener {
  override fun onDismiss() {
    val dueDate: SimpleDate
    // If the fragment is no longer attached, it returns before logging or saving anything.
    val context = fragment.context ?: return
    SignUpLoggingHelper.logEvent(context,"button_click_onboarding_signup_duedate_calculation", mapOf("button_type" to "x", "page_source" to fragment.pageSource))
    val endDate = if (TextUtils.isEmpty(OnboardingPref.getLastCycleDate())) null
    else SimpleDate.parse(OnboardingPref.getLastCycleDate())
    var duration = OnboardingPref.getLastCycleLength()
    // With no saved date, or a length of zero or less, nothing changes, so the pref and the picker
    // keep their earlier due date.
    if (endDate != null && duration > 0) {
      // The due date is the cycle date plus the length plus 252 days. For a 28-day length: 28 +
      // 280 = 308, and 308 - 28 = 280 days after the cycle date.
      duration += 280
      dueDate = endDate.addDays(duration - 28)
      val setString = dueDate.toString()
      OnboardingPref.setDueDate(setString)
      binding.dueDatePicker.setDate(dueDate)
    }
  }
}
