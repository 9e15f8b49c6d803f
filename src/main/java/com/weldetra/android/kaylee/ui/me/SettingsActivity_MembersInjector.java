/*
 * Sets the six dependencies of a SettingsActivity by assigning its fields directly, with one
 * static method per field. Each call is a single assignment, so the calls can run in any order and
 * a repeated call replaces the earlier value.
 */
package com.weldetra.android.kaylee.ui.me;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.sync.SyncManager;
import com.weldetra.android.kaylee.ui.widget.EmailUsHelper;

public final class SettingsActivity_MembersInjector {
  public static void injectNurtureAccounts(SettingsActivity instance, NurtureAccounts nurtureAccounts) {
    // The value goes into the field named accounts, not one named after the parameter.
    instance.accounts = nurtureAccounts;
  }

  public static void injectUserManager(SettingsActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectUserClient(SettingsActivity instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void injectSyncManager(SettingsActivity instance, SyncManager syncManager) {
    instance.syncManager = syncManager;
  }

  public static void injectDbModel(SettingsActivity instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }

  public static void injectEmailUsHelper(SettingsActivity instance, EmailUsHelper emailUsHelper) {
    instance.emailUsHelper = emailUsHelper;
  }
}
