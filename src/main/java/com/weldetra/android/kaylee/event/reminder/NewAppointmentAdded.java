package com.weldetra.android.kaylee.event.reminder;

import com.weldetra.android.kaylee.model.Reminder;

/**
 * Sent when a new appointment reminder is added.
 */
public class NewAppointmentAdded {
  /**
   * Set once at construction; null is stored as given, unchecked.
   */
  public final Reminder reminder;

  public NewAppointmentAdded(Reminder reminder) {
    this.reminder = reminder;
  }
}
