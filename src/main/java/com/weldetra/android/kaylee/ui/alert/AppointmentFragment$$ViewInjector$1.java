package com.weldetra.android.kaylee.ui.alert;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click listener for the import button that forwards to importAppt. It lives in the same
 * package because importAppt is package-private.
 */
class AppointmentFragment$$ViewInjector$1 extends DebouncingOnClickListener {

  public final AppointmentFragment fragment;

  public AppointmentFragment$$ViewInjector$1(AppointmentFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.importAppt();
  }
}
