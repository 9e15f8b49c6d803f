/*
 * Static helpers that each copy one supplied dependency into a field of a WeekActivity. They share
 * no state and check nothing, so they may run in any order, and each call simply overwrites its
 * field, null included.
 */
package com.weldetra.android.kaylee.ui.home;

import com.weldetra.android.kaylee.dailydata.DailyStatusCache;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.ui.tutorial.HomeTutorialController;

public final class WeekActivity_MembersInjector {
  /**
   * Writing the fields directly only compiles while they stay non-private and in this package.
   */
  public static void injectTutorialController(WeekActivity instance,
      HomeTutorialController tutorialController) {
    instance.tutorialController = tutorialController;
  }

  public static void injectPregnancyStatusManager(WeekActivity instance,
      PregnancyStatusManager pregnancyStatusManager) {
    instance.statusManager = pregnancyStatusManager;
  }

  public static void injectDailyStatusCache(WeekActivity instance,
      DailyStatusCache dailyStatusCache) {
    instance.dailyStatusCache = dailyStatusCache;
  }

  public static void injectUserManager(WeekActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
