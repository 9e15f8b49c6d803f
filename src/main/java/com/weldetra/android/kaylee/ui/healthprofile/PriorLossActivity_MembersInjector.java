/*
 * Fills a PriorLossActivity's dependency fields through static methods. Each method writes one
 * argument straight into the matching field of the given instance. The methods share no state, so
 * they can be called in any order.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.sync.SyncManager;

public final class PriorLossActivity_MembersInjector {
  /**
   * There is no null check, so a null argument is stored as is and the field stays null.
   */
  public static void injectDbModel(PriorLossActivity instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }

  public static void injectAccounts(PriorLossActivity instance, NurtureAccounts accounts) {
    instance.accounts = accounts;
  }

  public static void injectSyncManager(PriorLossActivity instance, SyncManager syncManager) {
    instance.syncManager = syncManager;
  }

  public static void injectUserClient(PriorLossActivity instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void injectUserManager(PriorLossActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
