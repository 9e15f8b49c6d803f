/*
 * Static helpers each assign one dependency to a field of a BornInfoActivity instance, with no
 * null check and no read-back; callers choose which to call and in what order.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.app.Application;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.sync.Pusher;

public final class BornInfoActivity_MembersInjector {
  public static void injectApplication(BornInfoActivity instance, Application application) {
    // The target field is named app, not application; calling again overwrites the earlier value.
    instance.app = application;
  }

  public static void injectUserManager(BornInfoActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectDbModel(BornInfoActivity instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }

  public static void injectPusher(BornInfoActivity instance, Pusher pusher) {
    instance.pusher = pusher;
  }
}
