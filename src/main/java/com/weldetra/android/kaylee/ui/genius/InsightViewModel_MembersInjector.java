/*
 * Sets an InsightViewModel's database model field by direct assignment, with no null check.
 */
package com.weldetra.android.kaylee.ui.genius;

import com.weldetra.android.kaylee.db.DbModel;

public final class InsightViewModel_MembersInjector {
  public static void injectDbModel(InsightViewModel instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }
}
