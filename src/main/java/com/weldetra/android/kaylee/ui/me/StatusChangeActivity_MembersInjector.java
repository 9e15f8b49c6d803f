/*
 * Assigns the five dependencies of StatusChangeActivity straight into its fields: user manager,
 * user client, database model, pregnancy status manager and the Application. Each static method is
 * a single assignment, so the calls can come in any order and a later call replaces the earlier
 * value.
 */
package com.weldetra.android.kaylee.ui.me;

import android.app.Application;

import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;

public final class StatusChangeActivity_MembersInjector {
  public static void injectUserManager(StatusChangeActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectUserClient(StatusChangeActivity instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void injectDbModel(StatusChangeActivity instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }

  public static void injectPregnancyStatusManager(StatusChangeActivity instance,
      PregnancyStatusManager pregnancyStatusManager) {
    instance.pregnancyStatusManager = pregnancyStatusManager;
  }

  public static void injectApplication(StatusChangeActivity instance, Application application) {
    instance.application = application;
  }
}
