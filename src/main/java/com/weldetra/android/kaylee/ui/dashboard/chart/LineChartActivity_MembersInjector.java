/*
 * Static helpers that put a ChartDataManager and a UserManager into a LineChartActivity's fields.
 * Each assigns exactly one field, so the order of calls is free.
 */
package com.weldetra.android.kaylee.ui.dashboard.chart;

import com.weldetra.android.kaylee.model.ChartDataManager;
import com.weldetra.android.kaylee.model.UserManager;

public final class LineChartActivity_MembersInjector {
  public static void injectChartDataManager(LineChartActivity instance,
      ChartDataManager chartDataManager) {
    instance.chartDataManager = chartDataManager;
  }

  public static void injectUserManager(LineChartActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
