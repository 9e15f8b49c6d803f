/*
 * Assigns the DbModel, SyncManager, Train and ReminderHelper dependencies into
 * MedicationDetailActivity's package-visible fields. There is one static setter per field, with no
 * checks. Each setter writes a different field, so they may run in any order, but all must run
 * before the activity uses those fields.
 */
package com.weldetra.android.kaylee.ui.medication;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.reminder.ReminderHelper;
import com.weldetra.android.kaylee.sync.SyncManager;
import com.weldetra.android.trion.base.Train;

public final class MedicationDetailActivity_MembersInjector {
  public static void injectDbModel(MedicationDetailActivity instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }

  public static void injectSyncManager(MedicationDetailActivity instance,
      SyncManager syncManager) {
    instance.syncManager = syncManager;
  }

  public static void injectTrain(MedicationDetailActivity instance, Train train) {
    instance.train = train;
  }

  public static void injectReminderHelper(MedicationDetailActivity instance,
      ReminderHelper reminderHelper) {
    instance.reminderHelper = reminderHelper;
  }
}
