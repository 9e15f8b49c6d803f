/*
 * Both entry points count stored entries with ReminderCountCallable, passing 1 for appointments
 * and 0 for reminders, and pass the count through RXUtils.applySchedulers. Only in the subscriber
 * do they pick between the shared AppointmentEditorDialogFragment and a plain warning alert. The
 * activity is held only through a WeakReference, so each callback checks it again before it
 * touches the fragment manager.
 */
package com.weldetra.android.kaylee.event.reminder

import android.app.AlertDialog
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.reminders.ReminderCountCallable
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.model.Reminder
import com.weldetra.android.kaylee.ui.alert.AppointmentEditorDialogFragment
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.utils.RXUtils
import rx.Observable
import java.lang.ref.WeakReference

/**
 * Opens the appointment or reminder editor dialog, or warns the user
 * once 100 entries already exist.
 */
class AddReminderDialogWrapper {

  companion object {

    @JvmStatic
    fun showAppointmentDialog(
        activityRef: WeakReference<FragmentActivity>, dbModel: DbModel) {
      Observable.defer(ReminderCountCallable(dbModel, 1))
          .compose(RXUtils.applySchedulers<Long>()
          ).subscribe { count ->
        if (activityRef.get() == null ||
            activityRef.get()!!.isFinishing) {
          // Drops the result if the activity was collected or is finishing while the count was
          // pending, because a dialog then has no live host to show in.
          return@subscribe
        }
        // The bound is strict: a count of 99 still opens the editor, and a count of 100 shows the
        // warning.
        if (count < 100) {
          val reminder = Reminder.newEmptyAppointment(activityRef.get()!!)
          AppointmentEditorDialogFragment.newInstance(reminder, true, true)
              .show(activityRef.get()!!.supportFragmentManager, "ReminderEditorDialogFragment")
        } else {
          showReachLimitWarning(activityRef.get()!!)
        }
      }
    }

    @JvmStatic
    fun showReminderDialog(activityRef: WeakReference<FragmentActivity>, dbModel: DbModel, name: String?) {
      Observable.defer(ReminderCountCallable(dbModel, 0))
          .compose(RXUtils.applySchedulers<Long>()
          )
          .subscribe { count ->
        if (activityRef.get() == null ||
            activityRef.get()!!.isFinishing) {
          return@subscribe
        }
        if (count < 100) {
          val reminder = Reminder.newEmptyReminder(activityRef.get()!!)
          val fragment = AppointmentEditorDialogFragment.newInstance(reminder, true, true)
          // Reuses whatever arguments newInstance attached, or a fresh Bundle if there are none,
          // so the is_appt flag is added without losing the editor's other arguments.
          var args: Bundle? = fragment.arguments
          if (args == null) {
            args = Bundle()
          }
          args.putBoolean("is_appt", false)
          fragment.arguments = args
          if (!TextUtils.isEmpty(name)) {
            // This runs after the bundle is attached, yet the title still reaches the fragment,
            // because the fragment keeps this same Bundle object.
            args.putString("set title", name)
          }
          fragment.show(activityRef.get()!!.supportFragmentManager, "ReminderEditorDialogFragment")
        } else {
          showReachLimitWarning(activityRef.get()!!)
        }
      }
    }

    fun showReachLimitWarning(context: FragmentActivity) {
      AlertDialog.Builder(context).setMessage(R.string.reminder_reach_limit_warning)
          .setPositiveButton(R.string.normal_ok, null)
          .create()
          .show()
    }
  }

}
