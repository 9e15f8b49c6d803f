/*
 * Sends the date picked in the dialog to the activity's saveChanges step, with a
 * TryChangeDateCallback that carries the new date.
 */
package dailylog.callbacks

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogActivity
import com.weldetra.android.kaylee.ui.dailydata.v2.TryChangeDateCallback
import com.weldetra.android.trion.data.SimpleDate

class DailyLogDatePickerListener(
    private val activity: DailyLogActivity) : DatePickerDialog.OnDateSetListener {

  override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
    // The picker's month is zero-based, so March arrives as 2 and is passed on as 3.
    activity.saveChanges(
        TryChangeDateCallback(activity, SimpleDate(year, month + 1, dayOfMonth)), true)
  }
}
