/*
 * Applies a due date picked on the born-info screen. The date is written to the health profile,
 * which is saved at once, and to the pregnancy cache. NurtureActivityAction with code 2 then runs
 * in a Completable, and DueDateUpdateAction follows when it completes.
 */
package app.signup

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.weldetra.android.kaylee.ui.signup.BornInfoActivity
import com.weldetra.android.prime.utils.TimeUtil
import com.weldetra.android.trion.data.SimpleDate
import rx.Completable

class DueDateSetListener(private val adapter: BornInfoActivity.BornInfoAdapter, private val activity: BornInfoActivity) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val date = SimpleDate(year, month+1, dayOfMonth)
        // Nothing to do when the due date is unchanged
        if (date == activity.healthProfile.duedate && date.calendarEpochSeconds() == activity.pregnancyCache.dueDateTimestamp) {
            return
        }
        activity.healthProfile.duedate = date
        activity.healthProfile.saveWithTimeModifiedSet(activity.app)
        activity.pregnancyCache.dueDateTimestamp = date.calendarEpochSeconds()
        activity.pregnancyCache.timeModified = TimeUtil.currentTimestamp()
        Completable.fromAction(NurtureActivityAction(activity, 2)).subscribe(DueDateUpdateAction(adapter, date))
    }
}
