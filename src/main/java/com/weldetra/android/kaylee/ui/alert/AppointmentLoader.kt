/*
 * Loads reminders on a background thread, switches off any that are on but have no further alarm,
 * saves each of those changes, and then enqueues a one-off push job. loadInBackground gets the
 * list in one of two ways, sorts it and returns it, and the loader framework hands it to
 * deliverResult. The results field holds the last delivered list. onStartLoading re-delivers that
 * list and reloads only when content has changed or nothing is cached, and onReset clears it.
 * Whether a list was delivered before also decides which toast the user sees.
 */
package com.weldetra.android.kaylee.ui.alert

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.loader.content.AsyncTaskLoader
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.job.PushJob
import com.weldetra.android.kaylee.model.Reminder
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.db.annotations.Processor
import com.weldetra.android.prime.utils.TimeUtil
import java.util.Calendar
import java.util.Collections
import java.util.Date
import timber.log.Timber

/**
 * A Loader that loads the reminders and turns off those that will not ring any more.
 */
public open class AppointmentLoader(
    context: FragmentActivity,
    val db: DbModel,
    val mAppointmentMode: Boolean
) :
    AsyncTaskLoader<@JvmSuppressWildcards List<Reminder>?>(context) {
    val appContext: Context = context.applicationContext

    /**
     * Last list passed to deliverResult. It is null before the first delivery and after a reset,
     * and loadInBackground treats non-null as "a list is already on screen".
     */
    var results: List<Reminder>? = null

    final override fun deliverResult(o: List<Reminder>?) {
        results = o
        super.deliverResult(results)
    }

    final override fun loadInBackground(): List<Reminder>? {
        // Appointment mode asks DbModel directly. Otherwise a raw query takes at most 100 reminder
        // rows matching is_appt=0 and time_removed=0.
        val allReminders: List<Reminder> = if (mAppointmentMode) {
            db.getAppointmentReminders()
        } else {
            Processor.readAll(
                db.getDatabase()
                    .query(
                        "reminder",
                        null,
                        "is_appt=0 and time_removed=0",
                        null,
                        null, null, null, "100"
                    ),
                Reminder::class.java
            )
        }

        // Sorts in place by Reminder's natural order, so the list returned by either branch must
        // be mutable.
        Collections.sort(allReminders)

        // Taken once, so every reminder is checked against the same current time.
        val calendar = Calendar.getInstance()

        var willAutoDisableAlarm = false

        for (reminder in allReminders) {

            // check if there are the reminders which will not set alarm
            if (reminder.isOn && reminder.getNextAlarmAlertAfter(calendar) == null) {
                // Each switched-off reminder gets a new modified time and is written back one at a
                // time inside the loop.
                reminder.isOn = false
                reminder.setTimeModified(TimeUtil.now())
                willAutoDisableAlarm = true
                db.updateReminders(reminder)

                // Per-reminder toasts appear only when an earlier result exists. A start date
                // already passed shows the "in past" text; otherwise the "will not ring" text.
                // They are posted to the main looper because this method runs off the main thread.
                results?.apply{
                    if (reminder.startDate.time.before(Date())) {
                        Handler(Looper.getMainLooper()).post {
                            Toast.makeText(
                                appContext,
                                appContext.getString(R.string.reminder_in_past_toast),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        Handler(Looper.getMainLooper()).post {
                            Toast.makeText(
                                appContext,
                                appContext.getString(R.string.reminder_will_not_ring),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }

        // On a first load, with nothing delivered yet, one summary toast replaces the per-reminder
        // ones.
        if (willAutoDisableAlarm && results == null) {
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(
                    appContext,
                    appContext.getString(R.string.reminder_auto_disabled),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        Timber.d("Start running push job now")
        // Runs on every load, even when no reminder changed. It is expedited when quota allows and
        // otherwise runs as ordinary work.
        val request = OneTimeWorkRequest.Builder(PushJob::class.java)
            .addTag("kaylee.PushJob.now")
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .build()
        WorkManager.getInstance(appContext).enqueue(request)

        return allReminders
    }

    /**
     * Handles a request to stop the Loader.
     */
    final override fun onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad()
    }

    /**
     * Handles a request to reset the Loader.
     */
    final override fun onReset() {
        super.onReset()

        // Cancels any load still running before the cached list is dropped.
        onStopLoading()

        if (results != null) {
            results = null
        }
    }

    /**
     * Handles a request to start the Loader.
     */
    final override fun onStartLoading() {
        if (results != null) {
            results = results
            // Calls super directly; the overridden deliverResult would only store the same list
            // again.
            super.deliverResult(results)
        }
        // takeContentChanged is evaluated first, so its flag is always cleared. A reload is forced
        // when that flag was set or when no list is cached.
        if (takeContentChanged() || results == null) {
            forceLoad()
        }
    }
}
