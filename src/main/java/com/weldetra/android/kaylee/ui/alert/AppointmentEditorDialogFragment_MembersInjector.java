/*
 * Static setters that each write one supplied dependency straight into a field of a given
 * AppointmentEditorDialogFragment, with no checks, so a later call overwrites an earlier one.
 */
package com.weldetra.android.kaylee.ui.alert;

import android.content.Context;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.trion.base.Train;

public final class AppointmentEditorDialogFragment_MembersInjector {
  public static void injectContext(AppointmentEditorDialogFragment instance, Context context) {
    instance.context = context;
  }

  public static void injectEventBus(AppointmentEditorDialogFragment instance, Train eventBus) {
    // The Train passed as eventBus lands in the field named train.
    instance.train = eventBus;
  }

  public static void injectDbModel(AppointmentEditorDialogFragment instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }
}
