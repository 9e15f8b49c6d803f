/*
 * Fills the dependency fields of a ForecastViewModel from outside the class. Each of the six
 * static methods writes its argument straight into one field of the given instance and returns
 * nothing. The methods touch separate fields, so they can run in any order, and a null argument is
 * stored without any check.
 */
package com.weldetra.android.kaylee.ui.forecast;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.ArticleManager;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.prefs.DailyPrefs;
import com.weldetra.android.kaylee.ui.newhome.BabyInfoManager;

/**
 * This class keeps no state of its own. The target fields must not be private, or the direct
 * assignments below would not compile from this class.
 */
public final class ForecastViewModel_MembersInjector {
  public static void injectDbModel(ForecastViewModel instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }

  public static void injectDailyPrefs(ForecastViewModel instance, DailyPrefs dailyPrefs) {
    instance.dailyPrefs = dailyPrefs;
  }

  public static void injectUserManager(ForecastViewModel instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectPregnancyStatusManager(ForecastViewModel instance, PregnancyStatusManager pregnancyStatusManager) {
    instance.pregnancyStatusManager = pregnancyStatusManager;
  }

  public static void injectArticleManager(ForecastViewModel instance, ArticleManager articleManager) {
    instance.articleManager = articleManager;
  }

  public static void injectBabyInfoManager(ForecastViewModel instance, BabyInfoManager babyInfoManager) {
    instance.babyInfoManager = babyInfoManager;
  }
}
