package com.weldetra.android.kaylee.ui.alert;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch event so the switch cannot be toggled.
 */
class AppointmentAdapter$1 implements android.view.View.OnTouchListener {
  public AppointmentAdapter$1() {}

  /**
   * Returning true consumes every touch, so the switch never toggles.
   */
  @Override public final boolean onTouch(View view, MotionEvent motionEvent) {
    return true;
  }
}
