package com.weldetra.android.kaylee.ui.alert;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.log.Blaster;

/**
 * Click handler for the footer's import button.
 */
class AppointmentAdapter$ViewHolder$$ViewInjector$1 extends DebouncingOnClickListener {
  public final AppointmentAdapter.ViewHolder holder;

  public AppointmentAdapter$ViewHolder$$ViewInjector$1(AppointmentAdapter.ViewHolder viewHolder) {
    this.holder = viewHolder;
  }

  @Override
  public final void doClick(View view) {
    AppointmentAdapter.ViewHolder viewHolder = this.holder;
    // Only the footer row has a null reminder, so taps on reminder rows do nothing here.
    if (viewHolder.reminder == null) {
      Blaster.log("button_click_import_default_appointment", null);
      DialogFragment fragment = new SuggestedAppointmentsDialogFragment();
      AppointmentAdapter adapter = viewHolder.getAdapter();
      fragment.show(adapter.fragmentManager, "SuggestedAppointmentsDialogFragment");
      // Saving the flag and then refreshing makes onBindViewHolder set the red dot's alpha to 0.
      new AppPrefs(adapter.context).putBoolean("haveTappedImportAppointments", true);
      adapter.notifyDataSetChanged();
    }
  }
}
