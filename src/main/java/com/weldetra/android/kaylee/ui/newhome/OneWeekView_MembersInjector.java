/*
 * Supplies a OneWeekView with its user, pregnancy-status and daily-status cache dependencies, one
 * static method per field. Each method overwrites its field with the argument, and until a method
 * runs, that field keeps whatever value the view gave it.
 */
package com.weldetra.android.kaylee.ui.newhome;

import com.weldetra.android.kaylee.dailydata.DailyStatusCache;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;

public final class OneWeekView_MembersInjector {
  public static void injectUserManager(OneWeekView instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectPregnancyStatusManager(OneWeekView instance,
      PregnancyStatusManager pregnancyStatusManager) {
    instance.pregnancyStatusManager = pregnancyStatusManager;
  }

  public static void injectDailyStatusCache(OneWeekView instance,
      DailyStatusCache dailyStatusCache) {
    instance.dailyStatusCache = dailyStatusCache;
  }
}
