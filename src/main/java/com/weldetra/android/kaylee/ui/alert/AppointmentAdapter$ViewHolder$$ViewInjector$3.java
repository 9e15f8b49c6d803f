package com.weldetra.android.kaylee.ui.alert;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Same toggle as the container handler, attached to the label inside it.
 */
class AppointmentAdapter$ViewHolder$$ViewInjector$3 extends DebouncingOnClickListener {
  public final AppointmentAdapter.ViewHolder holder;

  public AppointmentAdapter$ViewHolder$$ViewInjector$3(AppointmentAdapter.ViewHolder viewHolder) {
    this.holder = viewHolder;
  }

  @Override
  public final void doClick(View view) {
    this.holder.toggleExpanded();
  }
}
