/*
 * Static helpers that fill a DashboardFragment's UserManager, DashboardHelper and
 * PregnancyStatusManager fields by direct assignment. Each helper touches only its own field, so
 * the call order does not matter.
 */
package com.weldetra.android.kaylee.ui.dashboard;

import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;

public final class DashboardFragment_MembersInjector {
  public static void injectUserManager(DashboardFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  /**
   * Assigns the given helper as is, with no null check, so a null argument leaves the field null.
   */
  public static void injectDashboardHelper(DashboardFragment instance,
      DashboardHelper dashboardHelper) {
    instance.dashboardHelper = dashboardHelper;
  }

  public static void injectPregnancyStatusManager(DashboardFragment instance,
      PregnancyStatusManager pregnancyStatusManager) {
    instance.pregnancyStatusManager = pregnancyStatusManager;
  }
}
