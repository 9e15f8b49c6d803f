/*
 * Assigns externally supplied dependencies straight into the package-visible fields of
 * UserProfileActivity through static setters, one field per method. Each setter only stores the
 * value: it does no null check and no copying, and it replaces any earlier value. The fields are
 * distinct, so the calls may come in any order, but all of them must run before the activity reads
 * those fields.
 */
package com.weldetra.android.kaylee.ui.me;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.sync.SyncManager;
import com.weldetra.android.kaylee.ui.widget.EmailUsHelper;
import com.weldetra.android.trion.file.PhotoStore;

/**
 * Stateless holder of setters: it has no instances or fields of its own, so the same methods serve
 * every UserProfileActivity instance.
 */
public final class UserProfileActivity_MembersInjector {
  public static void injectEmailUsHelper(UserProfileActivity instance,
      EmailUsHelper emailUsHelper) {
    instance.emailUsHelper = emailUsHelper;
  }

  public static void injectUserManager(UserProfileActivity instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectNurtureAccounts(UserProfileActivity instance,
      NurtureAccounts nurtureAccounts) {
    instance.nurtureAccounts = nurtureAccounts;
  }

  public static void injectSyncManager(UserProfileActivity instance,
      SyncManager syncManager) {
    instance.syncManager = syncManager;
  }

  public static void injectUserClient(UserProfileActivity instance,
      UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void injectDbModel(UserProfileActivity instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }

  public static void injectPhotoStore(UserProfileActivity instance,
      PhotoStore photoStore) {
    instance.photoStore = photoStore;
  }
}
