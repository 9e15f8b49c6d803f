/*
 * Shows the notification for a fired reminder, or switches that reminder off, and then arms one
 * wake-up alarm for whichever active reminder is due next. enqueueWithIntent copies the extras of
 * an incoming intent into WorkManager input data, and doWork reads them back. The "reminder" JSON
 * string picks the stored reminder by uuid, and "disableReminder" chooses the off path. Both the
 * alarm and the notification's disable action send that same JSON to ReminderAlarmReceiver, under
 * the keys enqueueWithIntent reads. Reminder state comes from the database rows, not from the
 * JSON, so the stored values win.
 */
package com.weldetra.android.kaylee.job

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.event.reminder.AppointmentUpdateEvent
import com.weldetra.android.kaylee.model.Reminder
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.notification.GcmReceiverService
import com.weldetra.android.kaylee.reminder.ReminderAlarmReceiver
import com.weldetra.android.kaylee.reminder.ReminderHelper
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.kaylee.ui.medication.MedicationDetail
import com.weldetra.android.kaylee.ui.medication.MedicationTracker
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.db.annotations.Processor
import com.weldetra.android.prime.utils.TimeUtil
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import timber.log.Timber
import java.io.IOException
import java.util.Calendar
import java.util.concurrent.TimeUnit

class ReminderJob(
  appContext: Context, workerParameters: WorkerParameters,
  private val helper: ReminderHelper,
  private val train: Train,
  private val userManager: UserManager,
  private val dbModel: DbModel
) : Worker(appContext, workerParameters) {

  companion object {
    @JvmStatic
    fun enqueue(context: Context) {
      // Without an intent the input data is empty, so doWork skips the notify step and only
      // re-arms the next alarm.
      ReminderJob.enqueueWithIntent(context, null)
    }

    fun enqueueWithIntent(context: Context, intent: Intent?) {
      val builder = Data.Builder()
      // Only the two keys doWork reads are copied. A missing "reminder" extra is stored as null,
      // which doWork treats as an empty string.
      if (intent != null) {
        builder.putBoolean(
          "disableReminder",
          intent.getBooleanExtra("disableReminder", false)
        )
        builder.putString("reminder", intent.getStringExtra("reminder"))

      }
      val data = builder.build();
      val work = OneTimeWorkRequestBuilder<ReminderJob>()
        .setInitialDelay(1, TimeUnit.MILLISECONDS)
        .setInputData(data)
        .addTag("kaylee.ReminderJob")
        .build()
      val wm = WorkManager.getInstance(context)
      // Cancelling by tag first leaves at most one queued ReminderJob, so a burst of triggers
      // collapses into the newest request and its input data.
      wm.cancelAllWorkByTag("kaylee.ReminderJob")
      wm.enqueue(work)
    }
  }

  override fun doWork(): Result {
    Timber.d("ReminderJob run")

    // With no signed-in user, nothing is notified and no alarm is armed.
    if (userManager.getUser() == null) {
      return Result.success()
    }
    val db = dbModel.getReadableDatabase2()

    // Loads at most 200 reminders whose time_removed is 0. Both the notify step and the next-alarm
    // search work only on this list.
    val reminders = Processor.readAll(db.query("reminder", null, "time_removed=0", null, null, null, null,
        "200"), Reminder::class.java)

    val reminderStr: String = inputData.getString("reminder") ?: ""
    val shouldDisableReminder: Boolean =
      inputData.getBoolean("disableReminder", false)
    Timber.d("ReminderJob notifyAlarm")
    if (!TextUtils.isEmpty(reminderStr)) {
      val gson = Gson()
      val r = gson.fromJson(reminderStr, Reminder::class.java)
      // The JSON only supplies the uuid. The notification and any update use the stored row, and a
      // reminder that is not in the list is ignored.
      val reminder = reminders.firstOrNull { it.uuid == r.uuid }
      if (reminder != null) {
        val nm = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Disabling changes the object held in reminders, so the scheduling loop below sees isOn
        // as false and skips it. Cancelling id 1000 removes the notification that the other branch
        // posts under the same id.
        if (shouldDisableReminder) {
          reminder.isOn = false
          reminder.timeModified = TimeUtil.now()
          dbModel.updateReminders(reminder)
          nm.cancel(1000)
          train.postEvent(AppointmentUpdateEvent(reminder))
        } else if (reminder.isOn) {
          UserPref(applicationContext)
          val major = UserPref.getMedications()
          SimpleDate.today()
          val tracker = MedicationTracker(null, major)
          // A reminder counts as a medication reminder when the detail of any tracked medication
          // has a reminderId equal to its uuid.
          val medicationConfigs = (0 until tracker.medications.size).map {
            MedicationDetail.findForMedication(tracker.getMedication(it), UserPref(applicationContext))
          }
          val medicationConfig = medicationConfigs.firstOrNull { reminder.uuid == it.reminderId }
          val isMedicationReminder = medicationConfig != null
          val notificationIntent = HomeActivity.createIntent(applicationContext)
          val scheme: String
          // Appointment wins over medication: an appointment reminder linked to a medication still
          // opens the appointment link.
          if (reminder.isAppt) {
            scheme = "nurture://company.example/genius/appointment"
          } else {
            if (isMedicationReminder) {
              scheme = "nurture://company.example/medication/reminder"
            } else {
              scheme = "nurture://company.example/genius/reminder"
            }
          }
          notificationIntent.data = Uri.parse(scheme)
          notificationIntent.action = Intent.ACTION_VIEW
          val builder = TaskStackBuilder.create(applicationContext)
            .addNextIntentWithParentStack(notificationIntent)
          // Android 12 (API 31) and later reject PendingIntents without a mutability flag, hence
          // FLAG_IMMUTABLE there. FLAG_UPDATE_CURRENT refreshes the extras of a matching existing
          // PendingIntent.
          val contentIntent = builder.getPendingIntent(
            0, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE
            or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
          )
          val disableIntent = Intent(applicationContext, ReminderAlarmReceiver::class.java)
          disableIntent.putExtra("reminder", gson.toJson(reminder))
          disableIntent.putExtra("disableReminder", true)
          // The uuid-specific action makes this PendingIntent distinct from the alarm
          // PendingIntent below. That one targets the same receiver with request code 0 but has no
          // action, so updating one does not overwrite the other's extras.
          disableIntent.action = "com.nurture.disable_notification_" + reminder.uuid
          val disableContentIntent = PendingIntent.getBroadcast(
            applicationContext, 0, disableIntent,
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
              PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            else PendingIntent.FLAG_UPDATE_CURRENT)
          val notificationBuilder = NotificationCompat.Builder(applicationContext)
            .setSmallIcon(R.drawable.ic_radio_button)
            .setContentTitle(applicationContext.getString(R.string.rmd_notification_title))
            .setContentText(reminder.title)
            .addAction(R.drawable.ic_close, applicationContext.getString(R.string.notification_tray_disable_reminder), disableContentIntent)
            .addAction(R.drawable.ic_arrow_right, applicationContext
              .getString(R.string.notification_tray_view_reminder), contentIntent)
            .setColor(applicationContext.getResources().getColor(R.color.green))
            .setChannelId("Nurture")
            .setAutoCancel(true)

          try {
            val res = applicationContext.getResources()
            val height = res.getDimensionPixelSize(
              android.R.dimen.notification_large_icon_height)
            val width = res.getDimensionPixelSize(
              android.R.dimen.notification_large_icon_width)
            // get() loads synchronously, which doWork can do because it runs off the main thread.
            // If it throws IOException, the notification is still posted, just without a large
            // icon.
            val bigPictureBitmap = Picasso.with(applicationContext)
              .load(2131232128)
              .resize(width, height)
            notificationBuilder.setLargeIcon(bigPictureBitmap.get())
          } catch (e: IOException) {
            Timber.e(e, "Large icon loading err: ${e.message}")
          }

          notificationBuilder.setContentIntent(contentIntent)

          // Reusing id 1000 replaces any earlier reminder notification instead of stacking a new
          // one.
          GcmReceiverService.ensureDefaultChannel(nm)
          nm.notify(1000,
            notificationBuilder.build())

          train.postEvent(AppointmentUpdateEvent(reminder))
        }
      }

    } else {
      Timber.d("No reminder to notify")
    }

    // Schedule the alarm of the reminder that is due next

    Timber.d("ReminderJob scheduleAlarms")

    // Scheduling runs after either branch and also when no reminder was passed, so every run
    // re-arms the alarm from the current list.
    val now = Calendar.getInstance()
    now.timeInMillis = System.currentTimeMillis()

    var chosen: Reminder? = null
    var next: Calendar? = null

    // Keeps the active reminder with the earliest next alert after now, and skips reminders whose
    // getNextAlarmAlertAfter returns null. The strict > keeps the first one in list order on ties.
    // Example: A due at 09:00 and B due at 08:30 give chosen = B and next = 08:30.
    for (reminder in reminders) {
      if (!reminder.isOn) {
        continue
      }

      val alarm = reminder.getNextAlarmAlertAfter(now)
      if (alarm != null
        && (next == null || next.timeInMillis > alarm.timeInMillis)) {
        chosen = reminder
        next = alarm
      }
    }

    // If no active reminder has a future alert, nothing is cancelled or set here.
    if (chosen != null) {
      val alarm: Calendar? = chosen.getNextAlarmAlertAfter(now)
      if (alarm != null) {
        val am = applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val i = Intent(applicationContext, ReminderAlarmReceiver::class.java)
        i.putExtra("reminder", Gson().toJson(chosen))
        var flags = 0
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
          flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
          flags = PendingIntent.FLAG_UPDATE_CURRENT
        }
        val pi = PendingIntent.getBroadcast(
          applicationContext, 0, i, flags
        )
        // Cancel then set replaces the pending alarm, and RTC_WAKEUP fires at wall-clock time and
        // wakes the device. The intent has no action and uses request code 0, so every run reuses
        // one PendingIntent and only one reminder alarm is pending at a time.
        am.cancel(pi)
        am.set(AlarmManager.RTC_WAKEUP, alarm.timeInMillis, pi)
      }
    }

    return Result.success()
  }
}
