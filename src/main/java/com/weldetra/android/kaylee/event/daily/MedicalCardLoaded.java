/*
 * Groups a date, a list of daily data and a set of reminders, all set in the constructor. The
 * reminders field has package access, so other classes in this package can read or replace it
 * directly, while the date and data are private and reached only through their getters.
 */
package com.weldetra.android.kaylee.event.daily;

import com.weldetra.android.kaylee.model.DailyData;
import com.weldetra.android.kaylee.model.Reminder;
import com.weldetra.android.trion.data.SimpleDate;

import java.util.List;
import java.util.Set;

public class MedicalCardLoaded {
  private SimpleDate date;

  private List<DailyData> dailyData;

  Set<Reminder> reminders;

  public Set<Reminder> getReminders() {
    return reminders;
  }

  public SimpleDate getDate() {
    return date;
  }

  public List<DailyData> getDailyData() {
    return dailyData;
  }

  public MedicalCardLoaded(SimpleDate date, List<DailyData> dailyData, Set<Reminder> reminders) {
    this.date = date;
    this.dailyData = dailyData;
    this.reminders = reminders;
  }
}
