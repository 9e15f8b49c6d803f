/*
 * Sets four dependencies on an existing TutorialViewModel by direct field assignment: a
 * UserManager, a PregnancyStatusManager, a DbModel and a DashboardHelper. Each setter is
 * independent of the others, and none validates its argument, so a null argument simply leaves
 * that field null.
 */
package com.weldetra.android.kaylee.ui.tutorial;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.ui.dashboard.DashboardHelper;

public final class TutorialViewModel_MembersInjector {
  public static void injectUserManager(TutorialViewModel instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectPregnancyStatusManager(TutorialViewModel instance,
      PregnancyStatusManager pregnancyStatusManager) {
    instance.pregnancyStatusManager = pregnancyStatusManager;
  }

  public static void injectDbModel(TutorialViewModel instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }

  public static void injectDashboardHelper(TutorialViewModel instance,
      DashboardHelper dashboardHelper) {
    instance.dashboardHelper = dashboardHelper;
  }
}
