/*
 * Turns a DatePicker change into a SimpleDate and pushes it to the owning screen. Mode 0 expects
 * the estimate-due-date dialog and its binding, and any other mode expects the birthday step
 * fragment and its binding. Both are cast per mode, so a mismatched pair throws ClassCastException
 * on the first change.
 */
package app.newsignup

import com.weldetra.android.kaylee.prefs.OnboardingPref
import android.widget.DatePicker
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.weldetra.android.databinding.NewEstimateDueDateDialogBinding
import com.weldetra.android.databinding.NewUserBirthdayFragmentBinding
import com.weldetra.android.kaylee.ui.newsignup.NewEstimateDueDateDialog
import com.weldetra.android.kaylee.ui.newsignup.userinfosteps.NewUserBirthdayFragment
import com.weldetra.android.trion.data.SimpleDate
import java.util.Calendar

class DatePickerListener(val fragment: Fragment, val binding: ViewBinding, val mode: Int) : DatePicker.OnDateChangedListener {
  override fun onDateChanged(picker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
    when (mode) {
      0 -> {
        val dialog = fragment as NewEstimateDueDateDialog
        val dialogBinding = binding as NewEstimateDueDateDialogBinding
        val calendar = Calendar.getInstance()
        // DatePicker months are zero-based like Calendar's, so they pass straight through. Only
        // the date fields are set, so the time of day stays at the current time.
        calendar.set(year, month, dayOfMonth)
        val date = SimpleDate.fromCalendar(calendar)
        OnboardingPref.setLastCycleDate(date.toString())
        val formatted = date.format("MM/dd/yyyy")
        val dateText = dialogBinding.dateText
        dateText.text = formatted
        dateText.setTextColor(dialog.textColor)
      }
      else -> {
        val birthdayFragment = fragment as NewUserBirthdayFragment
        val birthdayBinding = binding as NewUserBirthdayFragmentBinding
        val calendar = Calendar.getInstance()
        calendar.set(year, month, dayOfMonth)
        val birthday = SimpleDate.fromCalendar(calendar)
        birthdayFragment.selectedBirthday = birthday
        val formatted = birthday.format("MMM dd, yyyy")
        // Shows the placeholder text when format returns null.
        val text = formatted ?: "MM/DD/YY"
        birthdayBinding.tilteText.text = text
        birthdayFragment.updateNextButtonState()
      }
    }
  }
}
