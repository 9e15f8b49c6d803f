/*
 * Supplies a DailyDataActivity with its dependencies. create wraps five Providers, and
 * injectMembers asks each one for a value and writes it into the matching field. The PhotoStore,
 * UserClient and ads manager are not taken from providers; callers pass them to the static setters
 * one at a time. Each injectMembers call asks the providers again, so whether the activity gets a
 * shared or new object depends on each provider.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.ChartDataManager;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.ui.ads.DFPAdsManager;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.file.PhotoStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the five injected fields; the static methods set the three others. onCreate calls inject before it reads userManager, so that call
 * must stay first.
 */
public final class DailyDataActivity_MembersInjector implements MembersInjector<DailyDataActivity> {
  /**
   * Set once in the constructor and only read in injectMembers, so one injector can serve many
   * activity instances.
   */
  private final Provider<DbModel> dbModelProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<PregnancyStatusManager> pregnancyStatusManagerProvider;
  private final Provider<Train> trainProvider;
  private final Provider<ChartDataManager> chartDataManagerProvider;

  public DailyDataActivity_MembersInjector(
      Provider<DbModel> dbModelProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PregnancyStatusManager> pregnancyStatusManagerProvider,
      Provider<Train> trainProvider,
      Provider<ChartDataManager> chartDataManagerProvider) {  
    // These asserts run only when assertions are enabled. With them off, a null provider is stored
    // and fails later at get() inside injectMembers.
    assert dbModelProvider != null;
    this.dbModelProvider = dbModelProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert pregnancyStatusManagerProvider != null;
    this.pregnancyStatusManagerProvider = pregnancyStatusManagerProvider;
    assert trainProvider != null;
    this.trainProvider = trainProvider;
    assert chartDataManagerProvider != null;
    this.chartDataManagerProvider = chartDataManagerProvider;
  }

  public static MembersInjector<DailyDataActivity> create(
      Provider<DbModel> dbModelProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PregnancyStatusManager> pregnancyStatusManagerProvider,
      Provider<Train> trainProvider,
      Provider<ChartDataManager> chartDataManagerProvider) {  
    // Each call builds a new injector; nothing is cached here.
    return new DailyDataActivity_MembersInjector(
        dbModelProvider, userManagerProvider, pregnancyStatusManagerProvider, trainProvider, chartDataManagerProvider);
  }

  @Override
  public void injectMembers(DailyDataActivity instance) {
    // The explicit check fails before any provider is asked, with a clear message, instead of
    // failing at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked once per call, in this order. If one throws, the fields before it are
    // already set and the ones after stay untouched.
    instance.dbModel = dbModelProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.pregnancyStatusManager = pregnancyStatusManagerProvider.get();
    instance.train = trainProvider.get();
    instance.chartDataManager = chartDataManagerProvider.get();
  }

  /**
   * These setters do no null checks. A null instance throws on the assignment, and a null value is
   * simply stored in the field.
   */
  public static void injectPhotoStore(DailyDataActivity instance, PhotoStore photoStore) {
    instance.photoStore = photoStore;
  }

  public static void injectUserClient(DailyDataActivity instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void injectAdsManager(DailyDataActivity instance, DFPAdsManager adsManager) {
    instance.adsManager = adsManager;
  }
}
