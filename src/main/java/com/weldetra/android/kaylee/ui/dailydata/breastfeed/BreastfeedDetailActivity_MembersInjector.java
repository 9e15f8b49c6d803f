/*
 * Assigns the database model into the activity's package-visible field for dependency injection.
 */
package com.weldetra.android.kaylee.ui.dailydata.breastfeed;

import com.weldetra.android.kaylee.db.DbModel;

public final class BreastfeedDetailActivity_MembersInjector {

  public static void injectDbModel(BreastfeedDetailActivity instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }
}
