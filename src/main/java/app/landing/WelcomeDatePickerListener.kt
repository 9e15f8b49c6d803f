/*
 * Keeps a Compose state in step with a DatePicker. Each date change replaces the due date and
 * records that the user knows it.
 */
package app.landing

import android.widget.DatePicker
import androidx.compose.runtime.MutableState
import com.weldetra.android.kaylee.prefs.OnboardingPref
import com.weldetra.android.trion.data.SimpleDate
import timber.log.Timber

class WelcomeDatePickerListener (private val dueDate : androidx.compose.runtime.MutableState<SimpleDate>, private val onboardingPref: OnboardingPref) : DatePicker.OnDateChangedListener {

    override fun onDateChanged(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        Timber.d("welcome date picker, $year, $monthOfYear, $dayOfMonth")
        // DatePicker months start at zero, so January arrives as 0 and is stored as month 1.
        dueDate.value = SimpleDate(year, monthOfYear + 1, dayOfMonth)
        // Any change at all, even a scroll, marks the due date as known.
        OnboardingPref.setIfKnowDueDate(true)
    }
}
