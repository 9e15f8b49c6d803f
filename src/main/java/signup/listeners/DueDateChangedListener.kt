/*
 * Handles each change on the onboarding due-date picker. It logs the pick, stores it on the
 * fragment, and compares it with the fragment's maxDueDate and minDueDate. A date past either
 * bound saves that bound to OnboardingPref, shows an error toast and posts a MaxDateRunnable to
 * redraw the picker at the bound. A date between them is saved and shown directly, and the next
 * button is refreshed in every case.
 */
package signup.listeners

import com.weldetra.android.kaylee.prefs.OnboardingPref
import android.widget.DatePicker
import androidx.profileinstaller.TextToastRunnable
import com.weldetra.android.kaylee.ui.newsignup.SignUpLoggingHelper
import com.weldetra.android.kaylee.ui.newsignup.userinfosteps.NewUserDueDateFragment
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate

class DueDateChangedListener(private val fragment: NewUserDueDateFragment) :
    DatePicker.OnDateChangedListener {
    override fun onDateChanged(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months are zero-based, so month 0 becomes 1 and month 11 becomes 12.
        val selectedDate = SimpleDate(year, month + 1, dayOfMonth)
        SignUpLoggingHelper.logEvent(
            fragment.requireContext(), "button_click_onboarding_choose_signup_duedate", mapOf(
                "page_source" to fragment.pageSource,
                "type" to selectedDate.format("yyyy-MM-dd")
            )
        )
        // selectedDate keeps the raw pick even when the saved preference below is replaced by a
        // bound.
        fragment.selectedDate = selectedDate
        val maxDate = fragment.maxDueDate
        val minDate = fragment.minDueDate
        if (selectedDate.isAfter(maxDate)) {
            // The bound is saved before the context check, so it is stored even when context is
            // null and no toast or redraw follows.
            OnboardingPref.setDueDate(maxDate.toString())
            fragment.context?.let {
                val msg = it.getString(
                    R.string.date_error_too_large,
                    maxDate.formatDefault(it)
                )
                fragment.activity?.let { activity -> activity.runOnUiThread(TextToastRunnable(activity, msg, 0, 2)) }
                // A zero-delay post lets the current change callback return before the picker is
                // reset; action 0 selects maxDueDate, and nothing is posted if binding is null.
                fragment.binding?.root?.postDelayed(MaxDateRunnable(fragment, 0), 0)
            }
        } else if (selectedDate.isBefore(minDate)) {
            OnboardingPref.setDueDate(minDate.toString())
            fragment.context?.let {
                val msg = it.getString(
                    R.string.date_error_too_small,
                    minDate.formatDefault(it)
                )
                fragment.activity?.let { activity -> activity.runOnUiThread(TextToastRunnable(activity, msg, 0, 2)) }
                // Action 1 makes MaxDateRunnable show minDueDate instead.
                fragment.binding?.root?.postDelayed(MaxDateRunnable(fragment, 1), 0)
            }
        } else {
            OnboardingPref.setDueDate(selectedDate.toString())
            // showDueDate gets false here, while MaxDateRunnable passes true for the bound cases.
            fragment.showDueDate(selectedDate, false)
        }
        // Runs after every branch, so the button state follows the fragment state set above.
        fragment.updateNextButton()
    }
}
