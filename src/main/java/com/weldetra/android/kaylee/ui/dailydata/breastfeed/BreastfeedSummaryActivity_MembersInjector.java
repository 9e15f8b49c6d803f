/*
 * Assigns the four injected dependencies to the activity's package-visible fields, with one static
 * setter for each; injectTrain stores its Train in train3. Each setter is a single independent
 * assignment, so the order in which they are called does not matter.
 */
package com.weldetra.android.kaylee.ui.dailydata.breastfeed;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.trion.base.Train;

public final class BreastfeedSummaryActivity_MembersInjector {
  public static void injectDbModel(BreastfeedSummaryActivity instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }

  public static void injectPregnancyStatusManager(BreastfeedSummaryActivity instance, PregnancyStatusManager pregnancyStatusManager) {
    instance.pregnancyStatusManager = pregnancyStatusManager;
  }

  public static void injectUserManager(BreastfeedSummaryActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectTrain(BreastfeedSummaryActivity instance, Train train) {
    instance.train3 = train;
  }
}
