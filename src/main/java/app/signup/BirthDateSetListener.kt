package app.signup

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.weldetra.android.kaylee.ui.signup.BornInfoActivity
import com.weldetra.android.trion.data.SimpleDate

class BirthDateSetListener(private val activity: BornInfoActivity, private var index: Int) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val date = SimpleDate(year, month+1, dayOfMonth)
        // Month is shifted from the picker's zero-based value. index must address an existing
        // entry in babiesInfo.
        activity.postPartumOnBoarding.babiesInfo[index].birthTimestamp = date.calendarEpochSeconds()
    }
}
