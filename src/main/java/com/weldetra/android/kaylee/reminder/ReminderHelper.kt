/*
 * Removes a stored reminder, then enqueues ReminderJob.
 */
package com.weldetra.android.kaylee.reminder

import android.content.Context

import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.job.ReminderJob
import com.weldetra.android.kaylee.model.Reminder

open class ReminderHelper(
  val context: Context,
  val db: DbModel
) {

  fun deleteReminder(reminder: Reminder) {
    val uuid = reminder.uuid
    // Rows are matched by uuid alone, so every row sharing that uuid is deleted.
    db.writableDatabase2.delete("reminder", "uuid=?", arrayOf(uuid))
    ReminderJob.enqueue(context)
  }
}
