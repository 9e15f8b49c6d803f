/*
 * Handles reminder alarms. Each start loads all reminders once, shows a notification for the
 * reminder carried in the intent, then arms a wake-up alarm for the next due reminder, and both
 * steps share that one list. Nothing happens unless a user is signed in. The notification's
 * disable action comes back through ReminderAlarmReceiver with disableReminder set, which turns
 * the reminder off and clears the notification. Showing or disabling a reminder also posts an
 * AppointmentUpdateEvent on the Train bus.
 */
package com.weldetra.android.kaylee.reminder;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import android.text.TextUtils;

import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.reminder.AppointmentUpdateEvent;
import com.weldetra.android.kaylee.model.Reminder;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.model.UserPref;
import com.weldetra.android.kaylee.ui.home.HomeActivity;
import com.weldetra.android.kaylee.ui.medication.MedicationDetail;
import com.weldetra.android.kaylee.ui.medication.MedicationTracker;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.utils.TimeUtil;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Every time we receive an alarm, we show the due reminder and also schedule the next alarm.
 */
public class ReminderService extends IntentService {
    @Inject DbModel dbModel;
    @Inject ReminderHelper reminderHelper;
    @Inject Train train;
    @Inject UserManager userManager;

    public ReminderService() {
        super("ReminderService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection uses the user component, so it assumes a user scope exists when the service is
        // created.
        NurtureApplication.from(this).userComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // With no current user, no notification is shown and no next alarm is armed.
        if (userManager.getCurrentUser() != null) {
            List<Reminder> reminders = dbModel.getReminders();

            notifyReminder(intent, reminders);
            // This runs even when notifyReminder returned early, for example on a plain start()
            // with no extras, so every start re-arms the alarm.
            scheduleNextAlarm(reminders);
        }
    }

    private void notifyReminder(Intent intent, List<Reminder> reminders) {
        if (intent == null) {
            return;
        }

        // The extra holds a Reminder serialized with Gson, written either by scheduleNextAlarm or
        // by the disable action.
        String reminderJson = intent.getStringExtra("reminder");
        if (TextUtils.isEmpty(reminderJson)) {
            Timber.d("No reminder to notify");
            return;
        }

        // Parse the reminder and notify via notification
        Gson gson = new Gson();
        // Look up the matching reminder in the local db
        Reminder incomingReminder = gson.fromJson(reminderJson, Reminder.class);
        Reminder localReminder = null;
        // The intent's copy may be stale, so the database entry with the same uuid is used. If
        // none matches, nothing is shown.
        for (Reminder rmd : reminders) {
            if (rmd.getUuid().equals(incomingReminder.getUuid())) {
                localReminder = rmd;
                break;
            }
        }
        if (localReminder == null) {
            return;
        }

        NotificationManager manager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Disable the reminder if this notification is of disable type
        boolean disableReminder = intent.getBooleanExtra("disableReminder", false);
        if (disableReminder) {
            // Disable the Reminder and update DB
            localReminder.setOn(false);
            localReminder.setTimeModified(TimeUtil.currentTime());
            dbModel.updateReminders(localReminder);

            // Remove from notification tray
            manager.cancel(1000);

            // Post event to bus so that other components can sync with the change
            train.post(AppointmentUpdateEvent.of(localReminder));

            return;
        }

        if (!localReminder.isOn()) {
            return;
        }

        UserPref pref = new UserPref(this);
        MedicationTracker tracker = new MedicationTracker(null,
                pref.getMedicationPref(), SimpleDate.today());

        boolean isMed = false;
        // The reminder counts as a medication when any of today's tracked medications has the same
        // uuid. That choice only affects the deep link.
        for (int i = 0; i < tracker.size(); i++) {
            MedicationDetail detail = MedicationDetail.of(tracker.get(i),
                    new UserPref(this));
            if (localReminder.getUuid().equals(detail.getUuid())) {
                isMed = true;
                break;
            }
        }

        Intent launcherIntent = HomeActivity.createIntent(this);
        // Appointment takes priority: appointments open the appointment link, medication reminders
        // open the medication link, and anything else opens the general reminder link.
        if (localReminder.isAppt()) {
            launcherIntent.setData(Uri.parse("nurture://app.example/genius/appointment"));
        } else {
            if (isMed) {
                launcherIntent.setData(Uri.parse("nurture://app.example/medication/reminder"));
            } else {
                launcherIntent.setData(Uri.parse("nurture://app.example/genius/reminder"));
            }
        }
        launcherIntent.setAction(Intent.ACTION_VIEW);
        PendingIntent launcherPendingIntent = TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(launcherIntent).getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        // Prepare pending intent for "disable reminder" button
        Intent disableIntent = new Intent(this, ReminderAlarmReceiver.class);
        disableIntent.putExtra("reminder", gson.toJson(localReminder));
        disableIntent.putExtra("disableReminder", true);
        // Set action in order to have distinct intents with different action but same extra fields
        disableIntent.setAction("com.nurture.disable_notification_" + localReminder.getId());
        PendingIntent disablePendingIntent = PendingIntent.getBroadcast(this,
                0, disableIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.rmd_notification_title))
                .setContentText(localReminder.getTitle())
                .addAction(R.drawable.ic_notification_tray_cancel,
                        getString(R.string.notification_tray_disable_reminder),
                        disablePendingIntent)
                .addAction(R.drawable.ic_notification_tray_action_settings,
                        getString(R.string.notification_tray_view_reminder),
                        launcherPendingIntent)
                .setAutoCancel(true);
        try {
            Resources resources = getResources();
            int largeIconHeight = resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
            int largeIconWidth = resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
            // Picasso's get() loads synchronously, which works here because onHandleIntent runs
            // off the main thread.
            mBuilder.setLargeIcon(Picasso.with(this).load(R.drawable.ic_notification_large_green)
                    .resize(largeIconWidth, largeIconHeight).get());
        } catch (IOException e) {
            // On failure the notification is still posted, just without a large icon.
            Timber.e(e, "Large icon loading err: " + e.getMessage());
        }
        mBuilder.setContentIntent(launcherPendingIntent);

        // The id is fixed, so a later reminder replaces the one already in the tray instead of
        // stacking.
        manager.notify(1000, mBuilder.build());

        // Post event to bus so that other components can sync with adjustments
        train.post(AppointmentUpdateEvent.of(localReminder));
    }

    private void scheduleNextAlarm(List<Reminder> reminders) {
        // Refresh the reminders and schedule the next reminder
        Calendar now = TimeUtil.currentCalendar();
        // The same now is passed to both lookups, so the chosen reminder and its alert time are
        // computed against one instant.
        Reminder nextReminder = reminderHelper.getNextReminder(now, reminders);
        if (nextReminder == null) {
            return;
        }

        Calendar nextAlarmTime = nextReminder.getNextAlarmAlertAfter(now);
        if (nextAlarmTime == null) {
            return;
        }

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // No action is set, so this intent matches the one built by every earlier call, and cancel
        // followed by set replaces any previously armed reminder alarm.
        Intent intent = new Intent(this, ReminderAlarmReceiver.class);
        Gson gson = new Gson();
        String reminderGson = gson.toJson(nextReminder);
        intent.putExtra("reminder", reminderGson);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(alarmIntent);
        // RTC_WAKEUP uses wall-clock time and wakes the device, then broadcasts the reminder JSON
        // to ReminderAlarmReceiver.
        alarmManager.set(AlarmManager.RTC_WAKEUP, nextAlarmTime.getTimeInMillis(), alarmIntent);
    }

    /**
     * A start with no extras only re-arms the next alarm, because notifyReminder finds no reminder
     * to show.
     */
    public static void start(Context context) {
        context.startService(new Intent(context, ReminderService.class));
    }
}
