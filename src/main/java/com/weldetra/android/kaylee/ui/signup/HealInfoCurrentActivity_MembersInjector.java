/*
 * Fills the dependency fields of a HealInfoCurrentActivity one at a time. Each static method takes
 * the activity and one collaborator and writes that collaborator straight into a matching field.
 * The methods share no state and check nothing, so a null argument is stored as null and a later
 * call replaces the earlier value. No method depends on another having run first.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.app.Application;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.sync.Puller;
import com.weldetra.android.kaylee.sync.Pusher;

public final class HealInfoCurrentActivity_MembersInjector {
  public static void injectApplication(HealInfoCurrentActivity instance,
      Application application) {
    instance.application = application;
  }

  /**
   * The parameter is named db but the field it fills is dbModel, so code in the activity reads
   * this collaborator through dbModel.
   */
  public static void injectDb(HealInfoCurrentActivity instance, DbModel db) {
    instance.dbModel = db;
  }

  public static void injectAccounts(HealInfoCurrentActivity instance,
      NurtureAccounts accounts) {
    instance.accounts = accounts;
  }

  public static void injectPregnancyStatusManager(HealInfoCurrentActivity instance,
      PregnancyStatusManager pregnancyStatusManager) {
    instance.pregnancyStatusManager = pregnancyStatusManager;
  }

  public static void injectPuller(HealInfoCurrentActivity instance, Puller puller) {
    instance.puller = puller;
  }

  public static void injectPusher(HealInfoCurrentActivity instance, Pusher pusher) {
    instance.pusher = pusher;
  }

  public static void injectUserClient(HealInfoCurrentActivity instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void injectUserManager(HealInfoCurrentActivity instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }
}
