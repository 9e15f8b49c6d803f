/*
 * Supplies ChecklistFragment's context and DbModel by writing its fields directly. loadItems reads
 * both during its background work.
 */
package com.weldetra.android.kaylee.ui.home;

import android.content.Context;

import com.weldetra.android.kaylee.db.DbModel;

public final class ChecklistFragment_MembersInjector {

  public static void injectContext(ChecklistFragment instance, Context context) {
    instance.context = context;
  }

  public static void injectDbModel(ChecklistFragment instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }

}
