/*
 * Holds one Provider per HomeActivity dependency and, when injectMembers receives an activity,
 * calls get() on each provider and writes the results into the activity's package-visible fields.
 * create is a static factory that passes the twelve providers to the constructor unchanged. Six
 * further fields are filled through separate static setters, which take ready values rather than
 * providers and do no null check. Each provider is asked again on every injectMembers call, so
 * whether two activities share an object depends on the provider, not on this class.
 */
package com.weldetra.android.kaylee.ui.home;

import com.weldetra.android.freeway.ReactInstanceManagerProvider;
import com.weldetra.android.freeway.premium.RNUserPlanManager;
import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.prima.rest.GDPRApi;
import com.weldetra.android.swerve.rest.IapApi;
import com.weldetra.android.kaylee.api.article.ArticleClient;
import com.weldetra.android.kaylee.api.photo.PhotoClient;
import com.weldetra.android.kaylee.dailydata.DailyStatusCache;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.ArticleManager;
import com.weldetra.android.kaylee.model.ChartDataManager;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.sync.Puller;
import com.weldetra.android.kaylee.ui.tutorial.HomeTutorialController;
import com.weldetra.android.trion.base.Train;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<NurtureAccounts> nurtureAccounts;
  private final Provider<UserManager> userManager;
  private final Provider<ArticleManager> articleManager;
  private final Provider<Puller> puller;
  private final Provider<HomeTutorialController> homeTutorialController;
  private final Provider<ChartDataManager> chartDataManager;
  private final Provider<ArticleClient> articleClient;
  private final Provider<PregnancyStatusManager> weekManager;
  private final Provider<Train> train;
  private final Provider<DbModel> dbModel;
  private final Provider<DailyStatusCache> dailyStatusCache;
  private final Provider<PhotoClient> photoClient;

  /**
   * The assert checks run only when the runtime has assertions enabled. Without them, a null
   * provider is stored here and fails later with a NullPointerException at the matching get() in
   * injectMembers.
   */
  public HomeActivity_MembersInjector(
      Provider<NurtureAccounts> nurtureAccounts,
      Provider<UserManager> userManager,
      Provider<ArticleManager> articleManager,
      Provider<Puller> puller,
      Provider<HomeTutorialController> homeTutorialController,
      Provider<ChartDataManager> chartDataManager,
      Provider<ArticleClient> articleClient,
      Provider<PregnancyStatusManager> weekManager,
      Provider<Train> train,
      Provider<DbModel> dbModel,
      Provider<DailyStatusCache> dailyStatusCache,
      Provider<PhotoClient> photoClient) {  
    assert nurtureAccounts != null;
    this.nurtureAccounts = nurtureAccounts;
    assert userManager != null;
    this.userManager = userManager;
    assert articleManager != null;
    this.articleManager = articleManager;
    assert puller != null;
    this.puller = puller;
    assert homeTutorialController != null;
    this.homeTutorialController = homeTutorialController;
    assert chartDataManager != null;
    this.chartDataManager = chartDataManager;
    assert articleClient != null;
    this.articleClient = articleClient;
    assert weekManager != null;
    this.weekManager = weekManager;
    assert train != null;
    this.train = train;
    assert dbModel != null;
    this.dbModel = dbModel;
    assert dailyStatusCache != null;
    this.dailyStatusCache = dailyStatusCache;
    assert photoClient != null;
    this.photoClient = photoClient;
  }

  /**
   * Returns a new injector on every call and caches nothing, so two calls with the same providers
   * give two separate injectors that behave the same way.
   */
  public static MembersInjector<HomeActivity> create(
      Provider<NurtureAccounts> nurtureAccounts,
      Provider<UserManager> userManager,
      Provider<ArticleManager> articleManager,
      Provider<Puller> puller,
      Provider<HomeTutorialController> homeTutorialController,
      Provider<ChartDataManager> chartDataManager,
      Provider<ArticleClient> articleClient,
      Provider<PregnancyStatusManager> weekManager,
      Provider<Train> train,
      Provider<DbModel> dbModel,
      Provider<DailyStatusCache> dailyStatusCache,
      Provider<PhotoClient> photoClient) {  
    return new HomeActivity_MembersInjector(nurtureAccounts, userManager, articleManager, puller, homeTutorialController, chartDataManager, articleClient, weekManager, train, dbModel, dailyStatusCache, photoClient);
  }

  /**
   * A null instance is rejected before any provider is asked for a value. After that, each
   * provider is read once, except weekManager, which is read twice.
   */
  @Override
  public void injectMembers(HomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.nurtureAccounts = nurtureAccounts.get();
    instance.userManager = userManager.get();
    instance.articleManager = articleManager.get();
    instance.puller = puller.get();
    // From here on, provider and field names differ: homeTutorialController fills
    // tutorialController, weekManager fills pregnancyStatusHelper, and train fills train4.
    // Renaming a field in HomeActivity means changing the matching assignment here.
    instance.tutorialController = homeTutorialController.get();
    instance.chartDataManager = chartDataManager.get();
    instance.articleClient = articleClient.get();
    instance.pregnancyStatusHelper = weekManager.get();
    instance.train4 = train.get();
    instance.dbModel = dbModel.get();
    // both PregnancyStatusManager fields are served by the same provider
    instance.pregnancyStatusManager = weekManager.get();
    instance.dailyStatusCache = dailyStatusCache.get();
    instance.photoClient = photoClient.get();
  }

  // The activity's other injected fields; the component calls these after injectMembers.
  public static void injectUserClient(HomeActivity instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  /**
   * Each of these setters overwrites its field with whatever value is passed, null included, and a
   * later call simply replaces the value.
   */
  public static void injectReactInstanceManagerProvider2(HomeActivity instance,
      ReactInstanceManagerProvider reactInstanceManagerProvider) {
    instance.reactInstanceManagerProvider2 = reactInstanceManagerProvider;
  }

  public static void injectPubSub2(HomeActivity instance, RNPubSub pubSub) {
    instance.pubSub2 = pubSub;
  }

  public static void injectGdprApi(HomeActivity instance, GDPRApi gdprApi) {
    instance.gdprApi = gdprApi;
  }

  public static void injectIapApi(HomeActivity instance, IapApi iapApi) {
    instance.iapApi = iapApi;
  }

  public static void injectUserPlanManager(HomeActivity instance, RNUserPlanManager userPlanManager) {
    instance.userPlanManager = userPlanManager;
  }
}
