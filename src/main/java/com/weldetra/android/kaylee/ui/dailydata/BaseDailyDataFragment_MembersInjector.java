/*
 * Static setters copy a UserManager, a PregnancyStatusManager and a DbModel into the
 * package-visible fields of a BaseDailyDataFragment. Each one writes exactly one field directly,
 * with no null check and no other side effect.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;

public final class BaseDailyDataFragment_MembersInjector {
  public static void injectUserManager(BaseDailyDataFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectPregnancyStatusManager(BaseDailyDataFragment instance,
      PregnancyStatusManager pregnancyStatusManager) {
    instance.pregnancyStatusManager = pregnancyStatusManager;
  }

  public static void injectDbModel(BaseDailyDataFragment instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }
}
