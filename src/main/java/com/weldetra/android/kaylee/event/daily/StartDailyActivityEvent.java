/*
 * Carries one of the four DailyActivityType values together with a date, both set in the
 * constructor; getType returns the chosen type.
 */
package com.weldetra.android.kaylee.event.daily;

import com.weldetra.android.trion.data.SimpleDate;

public class StartDailyActivityEvent {

  public enum DailyActivityType {
    DAILY_DATA,
    NOTE,
    DAILY_MED_LOG,
    MED_LOG_HISTORY
  }

  private DailyActivityType type;

  private SimpleDate date;

  public StartDailyActivityEvent(DailyActivityType type, SimpleDate date) {
    this.type = type;
    this.date = date;
  }

  public DailyActivityType getType() {
    return type;
  }
}
