/*
 * Assigns five dependencies straight onto a BabyAnimationController's fields, one static method
 * per field. Each method only assigns, so those fields must be reachable from this package, and a
 * null argument is stored as null.
 */
package com.weldetra.android.kaylee.ui.newhome;

import android.app.Application;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;

public final class BabyAnimationController_MembersInjector {
  /**
   * These methods keep no state, so calling one twice just overwrites the field with the later
   * value.
   */
  public static void injectApplication(BabyAnimationController controller, Application application) {
    controller.application = application;
  }

  public static void injectDbModel(BabyAnimationController controller, DbModel model) {
    controller.dbModel = model;
  }

  public static void injectStatusManager(BabyAnimationController controller,
      PregnancyStatusManager manager) {
    controller.statusManager = manager;
  }

  public static void injectAccounts(BabyAnimationController controller,
      NurtureAccounts accounts) {
    controller.nurtureAccounts = accounts;
  }

  public static void injectUserManager(BabyAnimationController controller,
      UserManager manager) {
    controller.userManager = manager;
  }
}
