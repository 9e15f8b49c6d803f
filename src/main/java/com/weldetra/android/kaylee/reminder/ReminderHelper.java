/*
 * Saves and deletes reminders through DbModel, calling ReminderJob.scheduleReminderJob after each
 * write, and picks the enabled reminder whose next alert comes soonest after a given time.
 */
package com.weldetra.android.kaylee.reminder;

import android.content.Context;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.job.ReminderJob;
import com.weldetra.android.kaylee.model.Reminder;
import com.weldetra.android.prime.utils.TimeUtil;

import java.util.Calendar;
import java.util.List;

/**
 * Helper class to interact with the reminders
 */
public class ReminderHelper {
  private final DbModel dbModel;

  public ReminderHelper(Context context, DbModel dbModel) {
    this.dbModel = dbModel;
  }

  public void deleteReminder(Reminder reminder) {
    deleteByUuid(reminder.getUuid());
  }

  public void deleteByUuid(String uuid) {
    dbModel.deleteReminderByUuid(uuid);
    // Runs only after the delete call returns, so the reschedule follows the database change.
    ReminderJob.scheduleReminderJob();
  }

  /**
   * Finds the next due reminder
   */
  public Reminder findNextReminder(Calendar now, List<Reminder> reminders) {
    Reminder nextReminder = null;
    Calendar nextReminderTime = null;

    for (Reminder reminder : reminders) {
      if (!reminder.isOn()) {
        continue;
      }

      Calendar alarmTime = reminder.getNextAlarmAlertAfter(now);
      // A null alert time means the reminder has no alert after now, so it is skipped. Because the
      // comparison is strict, the earlier reminder in the list wins a tie. For example, alerts at
      // 9:00 then 8:30 leave the 8:30 reminder.
      if (alarmTime != null && (nextReminderTime == null ||
          nextReminderTime.getTimeInMillis() > alarmTime.getTimeInMillis())) {
        nextReminder = reminder;
        nextReminderTime = alarmTime;
      }
    }
    // Null when the list is empty or no enabled reminder has a later alert.
    return nextReminder;
  }

  public void saveReminder(Reminder reminder) {
    // The modification time is set before saving, so the stored row carries it.
    reminder.setTimeModified(TimeUtil.currentTime());
    dbModel.saveReminders(new Reminder[]{reminder});
    ReminderJob.scheduleReminderJob();
  }
}
