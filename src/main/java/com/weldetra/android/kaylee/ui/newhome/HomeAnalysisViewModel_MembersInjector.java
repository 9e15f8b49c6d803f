/*
 * Writes the user, pregnancy-status and database dependencies into a HomeAnalysisViewModel, one
 * static method per field. The methods do not depend on each other, so they may run in any order,
 * and a repeated call replaces the earlier value.
 */
package com.weldetra.android.kaylee.ui.newhome;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;

public final class HomeAnalysisViewModel_MembersInjector {
  public static void injectUserManager(HomeAnalysisViewModel instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectPregnancyStatusManager(HomeAnalysisViewModel instance,
      PregnancyStatusManager pregnancyStatusManager) {
    instance.pregnancyStatusManager = pregnancyStatusManager;
  }

  public static void injectDbModel(HomeAnalysisViewModel instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }
}
