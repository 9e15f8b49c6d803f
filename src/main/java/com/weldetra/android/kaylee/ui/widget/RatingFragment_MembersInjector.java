/*
 * Static helpers that store a given EmailUsHelper, DbModel or Application directly into the
 * matching RatingFragment field, one per method, with no checks.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.app.Application;

import com.weldetra.android.kaylee.db.DbModel;

public final class RatingFragment_MembersInjector {

  public static void injectEmailUsHelper(RatingFragment instance, EmailUsHelper h) {
    instance.emailUsHelper = h;
  }

  public static void injectDbModel(RatingFragment instance, DbModel m) {
    instance.dbModel = m;
  }

  public static void injectApplication(RatingFragment instance, Application app) {
    instance.application = app;
  }
}
