/*
 * Assigns each of nine dependencies to its own field on a profile fragment through one static
 * method per field. The methods share no state and none depends on another, so they can run in any
 * order. Each one overwrites its field with whatever value is passed, null included.
 */
package com.weldetra.android.kaylee.ui.me;

import android.app.Application;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.sync.SyncManager;
import com.weldetra.android.kaylee.ui.ads.DFPAdsManager;
import com.weldetra.android.kaylee.ui.widget.EmailUsHelper;
import com.weldetra.android.trion.file.PhotoStore;

public final class ProfileFragment_MembersInjector {
  public static void injectUserManager(ProfileFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  /**
   * The parameter is named accounts but is stored in the nurtureAccounts field, so renaming that
   * field means changing this line too.
   */
  public static void injectAccounts(ProfileFragment instance, NurtureAccounts accounts) {
    instance.nurtureAccounts = accounts;
  }

  public static void injectUserClient(ProfileFragment instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void injectPhotoStore(ProfileFragment instance, PhotoStore photoStore) {
    instance.photoStore = photoStore;
  }

  public static void injectEmailUsHelper(ProfileFragment instance, EmailUsHelper emailUsHelper) {
    instance.emailUsHelper = emailUsHelper;
  }

  public static void injectDbModel(ProfileFragment instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }

  public static void injectApplication(ProfileFragment instance, Application application) {
    instance.application = application;
  }

  /**
   * Calling this again replaces the earlier manager in the field, and nothing is done with the old
   * value.
   */
  public static void injectAdsManager(ProfileFragment instance, DFPAdsManager adsManager) {
    instance.adsManager = adsManager;
  }

  public static void injectSyncManager(ProfileFragment instance, SyncManager syncManager) {
    instance.syncManager = syncManager;
  }
}
