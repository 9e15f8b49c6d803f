/*
 * Fills the service fields of a HealthProfileActivity, one static setter per field, each assigning
 * its argument with no check. onCreate passes these fields to the adapter, and
 * updateCompletionRate passes them to the completion computation, so they must be set before
 * onCreate runs. recyclerView and completionRateIndicator are left to the view injector.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.sync.SyncManager;

public final class HealthProfileActivity_MembersInjector {
  public static void setDbModel(HealthProfileActivity instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }

  public static void setAccounts(HealthProfileActivity instance, NurtureAccounts accounts) {
    instance.accounts = accounts;
  }

  public static void setSyncManager(HealthProfileActivity instance, SyncManager syncManager) {
    instance.syncManager = syncManager;
  }

  public static void setUserClient(HealthProfileActivity instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void setUserManager(
      HealthProfileActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
