/*
 * Static setters write each dependency into RootActivity's package-visible fields, one method per
 * field. The fields must be set before onResume: its account task reads userManager,
 * nurtureAccounts and dbModel, migrations read application, and the trigger setup reads
 * pregnancyStatusManager.
 */
package com.weldetra.android.kaylee.ui;

import android.app.Application;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;

public final class RootActivity_MembersInjector {
  public static void injectUserManager(RootActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectNurtureAccounts(RootActivity instance, NurtureAccounts nurtureAccounts) {
    instance.nurtureAccounts = nurtureAccounts;
  }

  public static void injectPregnancyStatusManager(RootActivity instance,
      PregnancyStatusManager pregnancyStatusManager) {
    instance.pregnancyStatusManager = pregnancyStatusManager;
  }

  public static void injectDbModel(RootActivity instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }

  public static void injectApplication(RootActivity instance, Application application) {
    instance.application = application;
  }
}
