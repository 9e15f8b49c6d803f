/*
 * Applies a picked due date to both the health profile and the pregnancy cache, then informs the
 * rest of the app. Unless both stores already hold the date, the profile is saved, the cache
 * timestamp and modified time are set, an ActivityTask of kind 1 runs, and refresh and due-date
 * events go out on the Train bus.
 */
package app.healthprofile.duedate

import android.app.DatePickerDialog
import android.widget.DatePicker

import com.weldetra.android.kaylee.event.DueDateUpdateEvent
import com.weldetra.android.kaylee.event.HomeNeedARefreshEvent
import com.weldetra.android.kaylee.model.HealthProfile
import com.weldetra.android.kaylee.model.PregnancyCache
import com.weldetra.android.kaylee.ui.healthprofile.HealthProfileLogging
import com.weldetra.android.kaylee.ui.healthprofile.baby.DueDateBabyProfileActivity
import com.weldetra.android.prime.utils.TimeUtil
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate

import app.tasks.ActivityTask

import rx.Completable

class DueDateSetListener(val profile: HealthProfile,
                         val pregnancyCache: PregnancyCache,
                         val key: String,
                         val activity: DueDateBabyProfileActivity) : DatePickerDialog.OnDateSetListener {
  override fun onDateSet(picker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
    // DatePicker months are zero-based
    val date = SimpleDate(year, month + 1, dayOfMonth)
    // Both must match; if only one store is stale, the whole update runs so they end up in step.
    if (date == profile.duedate && date.calendarEpochSeconds() == pregnancyCache.dueDateTimestamp) return
    HealthProfileLogging.logTextItemUpdated(key, date.toString())
    profile.duedate = date
    profile.saveWithTimeModifiedSet(activity.app)
    pregnancyCache.dueDateTimestamp = date.calendarEpochSeconds()
    pregnancyCache.timeModified = TimeUtil.currentTimestamp()
    // Subscribing with no scheduler runs the task at once on the calling thread.
    Completable.fromAction(ActivityTask(activity, 1)).subscribe()
    Train.getInstance().postEvent(HomeNeedARefreshEvent())
    Train.getInstance().postEvent(DueDateUpdateEvent(date))
    activity.markDirty()
  }
}
