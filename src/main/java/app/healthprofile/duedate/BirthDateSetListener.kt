/*
 * Saves a baby's birth date picked in a date dialog into the shared health profile, skipping the
 * write when the stored timestamp already matches.
 */
package app.healthprofile.duedate

import android.app.DatePickerDialog
import android.widget.DatePicker

import com.weldetra.android.kaylee.model.HealthProfile
import com.weldetra.android.kaylee.ui.healthprofile.HealthProfileLogging
import com.weldetra.android.kaylee.ui.healthprofile.baby.DueDateBabyProfileActivity
import com.weldetra.android.trion.data.SimpleDate

class BirthDateSetListener(val activity: DueDateBabyProfileActivity,
                           val index: Int,
                           val key: String) : DatePickerDialog.OnDateSetListener {
  override fun onDateSet(datePicker: DatePicker?, y: Int, m: Int, d: Int) {
    // DatePicker months are zero-based
    val date = SimpleDate(y, m + 1, d)
    val profile = HealthProfile.getInstance(activity.app)
    // A null stored timestamp always counts as a change, so the first pick is saved; index must be
    // a valid position in babiesInfo.
    if (profile.babiesInfo[index].birthTimestamp != null && date.calendarEpochSeconds() == profile.babiesInfo[index].birthTimestamp) return
    HealthProfileLogging.logTextItemUpdated(key, date.toString())
    profile.babiesInfo[index].birthTimestamp = date.calendarEpochSeconds()
    profile.saveWithTimeModifiedSet(activity.app)
    activity.markDirty()
  }
}
