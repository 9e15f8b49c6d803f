package com.weldetra.android.kaylee.ui.home;

import com.weldetra.android.chat.ChatManager;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.ArticleManager;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.ui.dashboard.DashboardHelper;
import com.weldetra.android.kaylee.ui.newhome.BabyInfoManager;

/**
 * Static setters, one per HomeViewModel field, so the fields must be visible within this package
 * for the direct assignment. Each setter is independent, so order is free, and a null argument is
 * stored without complaint.
 */
public final class HomeViewModel_MembersInjector {
  public static void injectDbModel(HomeViewModel instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }

  public static void injectUserManager(HomeViewModel instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectPregnancyStatusManager(HomeViewModel instance, PregnancyStatusManager pregnancyStatusManager) {
    instance.pregnancyStatusManager = pregnancyStatusManager;
  }

  public static void injectBabyInfoManager(HomeViewModel instance, BabyInfoManager babyInfoManager) {
    instance.babyInfoManager = babyInfoManager;
  }

  public static void injectArticleManager(HomeViewModel instance, ArticleManager articleManager) {
    instance.articleManager = articleManager;
  }

  public static void injectDashboardHelper(HomeViewModel instance, DashboardHelper dashboardHelper) {
    instance.dashboardHelper = dashboardHelper;
  }

  /**
   * ChatManager comes from the separate chat package, unlike the other dependencies here.
   */
  public static void injectChatManager(HomeViewModel instance, ChatManager chatManager) {
    instance.chatManager = chatManager;
  }
}
