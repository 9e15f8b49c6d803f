/*
 * Dagger members injector that fills the chart activity's three dependency fields from providers.
 * create and the constructor only store the providers, and each injectMembers call draws one value
 * from every provider. Whether those values are shared or new depends on the providers' bindings.
 */
package com.weldetra.android.kaylee.ui.genius.chart;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.ChartDataManager;
import com.weldetra.android.kaylee.model.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChartActivity_MembersInjector implements MembersInjector<ChartActivity> {
  private final Provider<ChartDataManager> chartDataManagerProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<DbModel> dbModelProvider;

  public ChartActivity_MembersInjector(Provider<ChartDataManager> chartDataManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<DbModel> dbModelProvider) {  
    // These asserts only run when assertions are enabled, so a null provider may otherwise go
    // unnoticed until injectMembers.
    assert chartDataManagerProvider != null;
    this.chartDataManagerProvider = chartDataManagerProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert dbModelProvider != null;
    this.dbModelProvider = dbModelProvider;
  }

  public static MembersInjector<ChartActivity> create(Provider<ChartDataManager> chartDataManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<DbModel> dbModelProvider) {  
    return new ChartActivity_MembersInjector(chartDataManagerProvider, userManagerProvider, dbModelProvider);
  }

  @Override
  public void injectMembers(ChartActivity instance) {
    // A null activity fails at once with a clear message, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are set in declaration order, one provider call each, every time injectMembers
    // runs.
    instance.chartDataManager = chartDataManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.dbModel = dbModelProvider.get();
  }
}
