package com.weldetra.android.kaylee.event.reminder;

import com.weldetra.android.kaylee.model.Reminder;

/**
 * Sent when an appointment gets updated
 */
public class AppointmentUpdateEvent {
  /**
   * Final and set once; the constructor stores null without checking.
   */
  public final Reminder reminder;

  public AppointmentUpdateEvent(Reminder reminder) {
    this.reminder = reminder;
  }
}
