/*
 * Hands a DbModel to an AddWeightAndHeightDialog through its setter instead of writing a field.
 */
package com.weldetra.android.kaylee.ui.dashboard.chart;

import com.weldetra.android.kaylee.db.DbModel;

public final class AddWeightAndHeightDialog_MembersInjector {
  public static void injectDbModel(AddWeightAndHeightDialog instance, DbModel dbModel) {
    instance.setDbModel(dbModel);
  }
}
