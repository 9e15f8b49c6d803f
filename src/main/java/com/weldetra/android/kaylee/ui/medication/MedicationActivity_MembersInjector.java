/*
 * Stores the supplied DbModel into MedicationActivity's dbModel field, which LoadTask and SaveTask
 * read.
 */
package com.weldetra.android.kaylee.ui.medication;

import com.weldetra.android.kaylee.db.DbModel;

public final class MedicationActivity_MembersInjector {
  public static void injectDbModel(MedicationActivity instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }
}
