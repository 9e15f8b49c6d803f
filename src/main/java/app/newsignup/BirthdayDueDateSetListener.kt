/*
 * Reacts to a date being set on one of two sign-up pickers: mode 0 handles the birthday picker,
 * and any other mode handles the due date picker. Each branch logs a click event with the date as
 * yyyy-MM-dd and the fragment's page source, stores the picker's date string in OnboardingPref,
 * and then updates the picker's error state.
 */
package app.newsignup

import com.weldetra.android.kaylee.prefs.OnboardingPref
import android.text.TextUtils
import com.weldetra.android.databinding.NewUserInfoFragmentBinding
import com.weldetra.android.kaylee.ui.newsignup.NewUserInfoFragment
import com.weldetra.android.kaylee.ui.newsignup.SignUpLoggingHelper
import com.weldetra.android.trion.widget.MaterialDatePicker

class BirthdayDueDateSetListener(
  val fragment: NewUserInfoFragment,
  val binding: NewUserInfoFragmentBinding,
  val mode: Int
) : MaterialDatePicker.OnDateSetListener {
  override fun updateSelectedDate() {
    when (mode) {
      0 -> {
        val context = fragment.requireContext()
        val birthDatePicker = binding.birthdayPicker
        // The date is forced non-null, so a picker with no date throws here before anything is
        // logged or stored.
        val formatted = birthDatePicker.date!!.format("yyyy-MM-dd")
        val map = mapOf("text" to formatted, "page_source" to fragment.pageSource)
        SignUpLoggingHelper.logEvent(context, "button_click_onboarding_choose_signup_birthday", map)
        val birthday = birthDatePicker.date.toString()
        OnboardingPref.setBirthday(birthday)
        birthDatePicker.setErrorEnabled(!(!TextUtils.isEmpty(birthday)))
      }
      else -> {
        val context = fragment.requireContext()
        val dueDatePicker = binding.dueDatePicker
        val formatted = dueDatePicker.date!!.format("yyyy-MM-dd")
        // The due date event sends the formatted date under the key "type", where the birthday
        // event uses "text".
        val map = mapOf("page_source" to fragment.pageSource, "type" to formatted)
        SignUpLoggingHelper.logEvent(context, "button_click_onboarding_choose_signup_duedate", map)
        val dueDate = dueDatePicker.date.toString()
        OnboardingPref.setDueDate(dueDate)
        dueDatePicker.setErrorEnabled(!(!TextUtils.isEmpty(dueDate)))
      }
    }
  }
}
