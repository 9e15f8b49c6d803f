/*
 * Static setters that each assign one supplied dependency to the same-named field of a
 * ShortcutViewModel instance. Each writes only its own field and checks nothing, so the calls are
 * independent of each other and may run in any order; a null argument is stored as is.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards.shortcut;

import com.weldetra.android.freeway.premium.RNUserPlanManager;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;

public final class ShortcutViewModel_MembersInjector {
  public static void injectDbModel(ShortcutViewModel instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }

  public static void injectPregnancyStatusManager(ShortcutViewModel instance,
      PregnancyStatusManager pregnancyStatusManager) {
    instance.pregnancyStatusManager = pregnancyStatusManager;
  }

  public static void injectUserPlanManager(ShortcutViewModel instance,
      RNUserPlanManager userPlanManager) {
    instance.userPlanManager = userPlanManager;
  }

  public static void injectUserManager(ShortcutViewModel instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
