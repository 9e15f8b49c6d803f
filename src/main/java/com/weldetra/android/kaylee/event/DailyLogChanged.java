/*
 * Holds one SimpleDate set by the constructor, which getDate returns as given, null included.
 */
package com.weldetra.android.kaylee.event;

import com.weldetra.android.trion.data.SimpleDate;

public class DailyLogChanged {
  private SimpleDate date;

  public DailyLogChanged(SimpleDate date) {
    this.date = date;
  }

  public SimpleDate getDate() {
    return date;
  }
}
