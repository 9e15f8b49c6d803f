/*
 * Carries a date and a list of daily tasks; the constructor's day argument becomes the date field,
 * and getTasks returns the stored list reference.
 */
package com.weldetra.android.kaylee.event.daily;

import com.weldetra.android.kaylee.model.DailyTask;
import com.weldetra.android.trion.data.SimpleDate;

import java.util.List;

public class DailyTaskLoaded {

  private SimpleDate date;

  public SimpleDate getDate() {
    return date;
  }

  public List<DailyTask> getTasks() {
    return tasks;
  }

  private List<DailyTask> tasks;

  public DailyTaskLoaded(SimpleDate day, List<DailyTask> dailyTasks) {
    this.date = day;
    this.tasks = dailyTasks;
  }
}
