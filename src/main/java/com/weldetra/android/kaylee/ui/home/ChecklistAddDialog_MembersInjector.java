/*
 * Gives the dialog its DbModel by writing the package-visible field directly.
 */
package com.weldetra.android.kaylee.ui.home;

import com.weldetra.android.kaylee.db.DbModel;

public final class ChecklistAddDialog_MembersInjector {

  public static void injectDbModel(ChecklistAddDialog instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }

}
