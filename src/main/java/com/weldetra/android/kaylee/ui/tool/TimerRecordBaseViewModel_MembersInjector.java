/*
 * Writes a DbModel into the dbModel field of a TimerRecordBaseViewModel, without any null check.
 */
package com.weldetra.android.kaylee.ui.tool;

import com.weldetra.android.kaylee.db.DbModel;

public final class TimerRecordBaseViewModel_MembersInjector {
  public static void injectDbModel(TimerRecordBaseViewModel instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }
}
