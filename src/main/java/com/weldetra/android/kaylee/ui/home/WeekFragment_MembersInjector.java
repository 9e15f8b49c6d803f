/*
 * Same pattern for WeekFragment: three static setters, each overwriting one field of the given
 * fragment with the supplied value, with no ordering between them and no null checks.
 */
package com.weldetra.android.kaylee.ui.home;

import com.weldetra.android.kaylee.dailydata.DailyStatusCache;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;

public final class WeekFragment_MembersInjector {
  /**
   * Unlike the activity, the fragment gets no tutorial controller from this class.
   */
  public static void injectPregnancyStatusManager(WeekFragment instance,
      PregnancyStatusManager pregnancyStatusManager) {
    instance.statusManager = pregnancyStatusManager;
  }

  public static void injectUserManager(WeekFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectDailyStatusCache(WeekFragment instance,
      DailyStatusCache dailyStatusCache) {
    instance.dailyStatusCache = dailyStatusCache;
  }
}
