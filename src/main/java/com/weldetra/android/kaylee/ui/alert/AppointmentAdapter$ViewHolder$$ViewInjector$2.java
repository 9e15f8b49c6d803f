package com.weldetra.android.kaylee.ui.alert;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on the footer container switches between active-only and all reminders.
 */
class AppointmentAdapter$ViewHolder$$ViewInjector$2 extends DebouncingOnClickListener {
  public final AppointmentAdapter.ViewHolder holder;

  public AppointmentAdapter$ViewHolder$$ViewInjector$2(AppointmentAdapter.ViewHolder viewHolder) {
    this.holder = viewHolder;
  }

  @Override
  public final void doClick(View view) {
    this.holder.toggleExpanded();
  }
}
