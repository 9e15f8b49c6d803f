/*
 * Writes the timer preference, user, pregnancy-status and database dependencies into a
 * HomeToolViewModel, each static method assigning one field straight from its argument.
 * UserManager, PregnancyStatusManager and DbModel are also set by the analysis view model's
 * setters, so a caller can hand the same instances to both.
 */
package com.weldetra.android.kaylee.ui.newhome;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.prefs.TimerPref;

public final class HomeToolViewModel_MembersInjector {
  /**
   * TimerPref is the only dependency here that HomeAnalysisViewModel's setters do not also take.
   */
  public static void injectTimerPref(HomeToolViewModel instance, TimerPref timerPref) {
    instance.timerPref = timerPref;
  }

  public static void injectUserManager(HomeToolViewModel instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectPregnancyStatusManager(HomeToolViewModel instance,
      PregnancyStatusManager pregnancyStatusManager) {
    instance.pregnancyStatusManager = pregnancyStatusManager;
  }

  public static void injectDbModel(HomeToolViewModel instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }
}
