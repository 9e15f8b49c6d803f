/*
 * Sets the activity's seven service fields from Dagger providers. The fields are package-private
 * so this class, in the same package, can assign them directly. The activity reads userManager
 * right after its component injection in onCreate, so injection has to happen there first.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.ChartDataManager;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.file.PhotoStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DailyMedicalLogActivity_MembersInjector implements MembersInjector<DailyMedicalLogActivity> {
  /**
   * One provider per injected field, held for the injector's lifetime so each injectMembers call
   * does fresh lookups.
   */
  private final Provider<DbModel> dbModelProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<PregnancyStatusManager> pregnancyStatusManagerProvider;
  private final Provider<ChartDataManager> chartDataManagerProvider;
  private final Provider<Train> trainProvider;
  private final Provider<UserClient> userClientProvider;
  private final Provider<PhotoStore> photoStoreProvider;

  /**
   * These asserts run only when assertions are enabled; otherwise a null provider is accepted and
   * fails later at its first get call in injectMembers.
   */
  public DailyMedicalLogActivity_MembersInjector(Provider<DbModel> dbModelProvider, Provider<UserManager> userManagerProvider, Provider<PregnancyStatusManager> pregnancyStatusManagerProvider, Provider<ChartDataManager> chartDataManagerProvider, Provider<Train> trainProvider, Provider<UserClient> userClientProvider, Provider<PhotoStore> photoStoreProvider) {  
    assert dbModelProvider != null;
    this.dbModelProvider = dbModelProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert pregnancyStatusManagerProvider != null;
    this.pregnancyStatusManagerProvider = pregnancyStatusManagerProvider;
    assert chartDataManagerProvider != null;
    this.chartDataManagerProvider = chartDataManagerProvider;
    assert trainProvider != null;
    this.trainProvider = trainProvider;
    assert userClientProvider != null;
    this.userClientProvider = userClientProvider;
    assert photoStoreProvider != null;
    this.photoStoreProvider = photoStoreProvider;
  }

  @Override
  public void injectMembers(DailyMedicalLogActivity instance) {
    // A null instance fails with an explicit message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked once per injection; whether the same object comes back across
    // injections depends on that provider's scope.
    instance.dbModel = dbModelProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.pregnancyStatusManager = pregnancyStatusManagerProvider.get();
    instance.chartDataManager = chartDataManagerProvider.get();
    instance.train = trainProvider.get();
    instance.userClient = userClientProvider.get();
    instance.photoStore = photoStoreProvider.get();
  }

  /**
   * Static factory taking the providers in the same order as the constructor.
   */
  public static MembersInjector<DailyMedicalLogActivity> create(Provider<DbModel> dbModelProvider, Provider<UserManager> userManagerProvider, Provider<PregnancyStatusManager> pregnancyStatusManagerProvider, Provider<ChartDataManager> chartDataManagerProvider, Provider<Train> trainProvider, Provider<UserClient> userClientProvider, Provider<PhotoStore> photoStoreProvider) {  
      return new DailyMedicalLogActivity_MembersInjector(dbModelProvider, userManagerProvider, pregnancyStatusManagerProvider, chartDataManagerProvider, trainProvider, userClientProvider, photoStoreProvider);
  }
}
