/*
 * Each static method assigns one dependency into the matching field of a
 * NotificationButtonActionDispatcher, so those fields must be visible within this package. The
 * methods hold no state, check nothing for null and can run in any order.
 */
package com.weldetra.android.kaylee.link;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.ui.widget.EmailUsHelper;

public final class NotificationButtonActionDispatcher_MembersInjector {
  public static void injectDbModel(NotificationButtonActionDispatcher instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }

  public static void injectUserManager(NotificationButtonActionDispatcher instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectEmailUsHelper(NotificationButtonActionDispatcher instance,
      EmailUsHelper emailUsHelper) {
    instance.emailUsHelper = emailUsHelper;
  }
}
