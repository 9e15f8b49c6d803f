/*
 * Announces the day selected as current and carries its SimpleDate unchanged.
 */
package com.weldetra.android.kaylee.event;

import com.weldetra.android.trion.data.SimpleDate;

public class CurrentDaySelectedEvent {
  public final SimpleDate date;

  public CurrentDaySelectedEvent(SimpleDate date) {
    this.date = date;
  }
}
