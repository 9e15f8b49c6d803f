/*
 * Static helpers that put a UserManager and a DbModel into a CalendarChartActivity's fields. Each
 * assigns one field, so they can run in any order.
 */
package com.weldetra.android.kaylee.ui.dashboard.chart;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.UserManager;

public final class CalendarChartActivity_MembersInjector {
  public static void injectUserManager(CalendarChartActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectDbModel(CalendarChartActivity instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }
}
