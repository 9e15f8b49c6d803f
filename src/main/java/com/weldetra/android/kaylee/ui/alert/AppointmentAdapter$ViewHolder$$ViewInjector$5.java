package com.weldetra.android.kaylee.ui.alert;

import android.app.AlertDialog;
import android.view.View;

import com.weldetra.android.kaylee.event.reminder.AppointmentUpdateEvent;
import com.weldetra.android.kaylee.model.Reminder;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.utils.TimeUtil;

class AppointmentAdapter$ViewHolder$$ViewInjector$5 implements View.OnLongClickListener {
  public final AppointmentAdapter.ViewHolder holder;

  public AppointmentAdapter$ViewHolder$$ViewInjector$5(AppointmentAdapter.ViewHolder viewHolder) {
    this.holder = viewHolder;
  }

  @Override
  public final boolean onLongClick(View view) {
    final AppointmentAdapter.ViewHolder viewHolder = this.holder;
    // On the footer row the long press is consumed and no dialog is shown.
    if (viewHolder.reminder == null) {
      return true;
    }
    final AppointmentAdapter adapter = viewHolder.getAdapter();
    final Reminder selected = viewHolder.reminder;
    AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
    builder.setTitle(adapter.isAppointmentMode ? R.string.delete_appt_alert_title : R.string.delete_reminder_alert_title);
    builder.setPositiveButton("Delete", (dialog, which) -> {
      // Deleting means archiving: the reminder is marked archived, switched off, saved and
      // broadcast, all while dbModel is locked.
      synchronized (adapter.dbModel) {
        // Uses the reminder the holder showed when the dialog was opened, not at the moment
        // Delete is tapped.
        Reminder reminder = selected;
        reminder.setTimeRemoved(TimeUtil.now());
        reminder.setOn(false);
        reminder.setTimeModified(TimeUtil.now());
        adapter.dbModel.saveReminders(new Reminder[]{reminder});

        adapter.train.postEvent(new AppointmentUpdateEvent(reminder));
      }
    });
    builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
    builder.create().show();
    // Returning true consumes the long press, so the click listener on the same view does not also
    // fire.
    return true;
  }
}
