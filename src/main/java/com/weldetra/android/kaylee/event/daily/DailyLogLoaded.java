/*
 * Pairs a date with the daily data and insights passed to the constructor. No setters exist, so
 * the three values stay as supplied, and both list getters return the lists themselves rather than
 * copies, so changes made through either side are seen by the other.
 */
package com.weldetra.android.kaylee.event.daily;

import com.weldetra.android.kaylee.model.DailyData;
import com.weldetra.android.kaylee.model.Insight;
import com.weldetra.android.trion.data.SimpleDate;

import java.util.List;

public class DailyLogLoaded {
  private SimpleDate date;

  private List<DailyData> dailyData;

  private List<Insight> insights;

  public DailyLogLoaded(SimpleDate date, List<DailyData> dailyData, List<Insight> insights) {
    this.date = date;
    this.dailyData = dailyData;
    this.insights = insights;
  }

  public SimpleDate getDate() {
    return date;
  }

  public List<DailyData> getDailyData() {
    return dailyData;
  }

  public List<Insight> getInsights() {
    return insights;
  }
}
