/*
 * Copies six collaborators into fields of a DueDateBabyProfileActivity instance, with one static
 * method per field. The methods share no state and can be called in any order. Each one only
 * overwrites its field, so the instance must already exist before any of them is called.
 */
package com.weldetra.android.kaylee.ui.healthprofile.baby;

import android.app.Application;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.sync.SyncManager;

public final class DueDateBabyProfileActivity_MembersInjector {
  public static void injectApplication(DueDateBabyProfileActivity instance,
      Application application) {
    // The argument is stored exactly as given, including null, because there is no check here.
    instance.app = application;
  }

  public static void injectDbModel(DueDateBabyProfileActivity instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }

  public static void injectNurtureAccounts(DueDateBabyProfileActivity instance,
      NurtureAccounts nurtureAccounts) {
    instance.nurtureAccounts = nurtureAccounts;
  }

  public static void injectSyncManager(DueDateBabyProfileActivity instance,
      SyncManager syncManager) {
    instance.syncManager = syncManager;
  }

  public static void injectUserClient(DueDateBabyProfileActivity instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void injectUserManager(DueDateBabyProfileActivity instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }
}
