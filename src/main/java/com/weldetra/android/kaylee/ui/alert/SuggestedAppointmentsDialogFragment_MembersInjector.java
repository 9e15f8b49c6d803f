/*
 * Writes each of the fragment's three dependencies straight into its package-visible field, one
 * static method per field; those fields must stay non-private for these assignments to compile.
 */
package com.weldetra.android.kaylee.ui.alert;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.trion.base.Train;

public final class SuggestedAppointmentsDialogFragment_MembersInjector {
  public static void injectUserManager(SuggestedAppointmentsDialogFragment instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectDbModel(SuggestedAppointmentsDialogFragment instance,
      DbModel dbModel) {
    instance.dbModel = dbModel;
  }

  public static void injectTrain(SuggestedAppointmentsDialogFragment instance, Train train) {
    instance.train = train;
  }
}
