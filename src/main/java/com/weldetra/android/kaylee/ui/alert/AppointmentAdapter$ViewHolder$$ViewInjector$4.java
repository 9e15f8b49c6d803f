package com.weldetra.android.kaylee.ui.alert;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.model.Reminder;

/**
 * Click on a reminder row opens the editor dialog.
 */
class AppointmentAdapter$ViewHolder$$ViewInjector$4 extends DebouncingOnClickListener {
  public final AppointmentAdapter.ViewHolder holder;

  public AppointmentAdapter$ViewHolder$$ViewInjector$4(AppointmentAdapter.ViewHolder viewHolder) {
    this.holder = viewHolder;
  }

  @Override
  public final void doClick(View view) {
    AppointmentAdapter.ViewHolder viewHolder = this.holder;
    Reminder reminder = viewHolder.reminder;
    // The footer row has no reminder, so a click on it does nothing.
    if (reminder != null) {
      AppointmentAdapter adapter = viewHolder.getAdapter();
      // Passes whether the user isMajor along with the reminder.
      AppointmentEditorDialogFragment instance = AppointmentEditorDialogFragment.newInstance(reminder, adapter.userManager.getUser().isMajor(), true);
      instance.show(adapter.fragmentManager, "ReminderEditorDialogFragment");
    }
  }
}
