/*
 * Fills the twelve dependency fields of a HomeFeedListViewModel, one static method per field, each
 * storing its argument directly with no null check or validation. The view model holds a full set
 * only after every method has run once, and nothing here enforces that or tracks which fields are
 * already set. Calls are independent, so their order does not matter, and calling one again
 * replaces the reference it stored before.
 */
package com.weldetra.android.kaylee.ui.newhome;

import com.weldetra.android.freeway.premium.RNUserPlanManager;
import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.kaylee.api.article.ArticleClient;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.ui.dashboard.DashboardHelper;
import com.weldetra.android.prime.ad.AdManager;
import com.weldetra.android.prime.community.rest.GroupService;
import com.squareup.pollexor.Thumbor;

public final class HomeFeedListViewModel_MembersInjector {
  public static void injectUserManager(HomeFeedListViewModel instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  /**
   * RNUserPlanManager and RNPubSub come from the freeway packages, while AdManager and
   * GroupService come from prime; the setters treat them all the same way.
   */
  public static void injectRnUserPlanManager(HomeFeedListViewModel instance,
      RNUserPlanManager rnUserPlanManager) {
    instance.rnUserPlanManager = rnUserPlanManager;
  }

  public static void injectDbModel(HomeFeedListViewModel instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }

  public static void injectArticleClient(HomeFeedListViewModel instance,
      ArticleClient articleClient) {
    instance.articleClient = articleClient;
  }

  public static void injectGroupService(HomeFeedListViewModel instance, GroupService groupService) {
    instance.groupService = groupService;
  }

  public static void injectUserClient(HomeFeedListViewModel instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void injectRnPubSub(HomeFeedListViewModel instance, RNPubSub rnPubSub) {
    instance.rnPubSub = rnPubSub;
  }

  /**
   * BabyInfoManager has no import, so it resolves to a type in this same package.
   */
  public static void injectBabyInfoManager(HomeFeedListViewModel instance,
      BabyInfoManager babyInfoManager) {
    instance.babyInfoManager = babyInfoManager;
  }

  public static void injectPregnancyStatusManager(HomeFeedListViewModel instance,
      PregnancyStatusManager pregnancyStatusManager) {
    instance.pregnancyStatusManager = pregnancyStatusManager;
  }

  /**
   * Thumbor is the pollexor library's client type, not one of the app's own classes.
   */
  public static void injectThumbor(HomeFeedListViewModel instance, Thumbor thumbor) {
    instance.thumbor = thumbor;
  }

  public static void injectDashboardHelper(HomeFeedListViewModel instance,
      DashboardHelper dashboardHelper) {
    instance.dashboardHelper = dashboardHelper;
  }

  public static void injectAdManager(HomeFeedListViewModel instance, AdManager adManager) {
    instance.adManager = adManager;
  }
}
