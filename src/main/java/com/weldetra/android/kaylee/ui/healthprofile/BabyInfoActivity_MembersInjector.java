/*
 * Writes dependencies into a BabyInfoActivity: each static method assigns its argument straight to
 * one package-visible field of the given instance, with no null check and no required order
 * between calls.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.sync.SyncManager;

public final class BabyInfoActivity_MembersInjector {
  /**
   * Replaces any value already held, so calling a setter twice keeps only the last argument.
   */
  public static void setDbModel(BabyInfoActivity instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }

  public static void setAccounts(BabyInfoActivity instance, NurtureAccounts accounts) {
    instance.accounts = accounts;
  }

  public static void setSyncManager(BabyInfoActivity instance, SyncManager syncManager) {
    instance.syncManager = syncManager;
  }

  public static void setUserClient(BabyInfoActivity instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void setUserManager(
      BabyInfoActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
