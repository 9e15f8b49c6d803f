/*
 * Fills the injectable fields of an already constructed SummaryManager from four providers. create
 * only wraps the providers. Each later injectMembers call asks every provider for a value at that
 * moment, so whether two managers share a UserManager, DbModel or renderer depends on how those
 * providers are scoped.
 */
package com.weldetra.android.kaylee.dailydata.summary;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SummaryManager_MembersInjector implements MembersInjector<SummaryManager> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<PregnancyStatusManager> pregnancyStatusManagerProvider;

  private final Provider<DbModel> dbModelProvider;

  private final Provider<SummaryRenderParamsProducerConsumer> renderParamsProducerConsumerProvider;

  public SummaryManager_MembersInjector(Provider<UserManager> userManagerProvider, Provider<PregnancyStatusManager> pregnancyStatusManagerProvider, Provider<DbModel> dbModelProvider, Provider<SummaryRenderParamsProducerConsumer> renderParamsProducerConsumerProvider) {  
    // These asserts only run when JVM assertions are enabled. Otherwise a null provider is stored
    // and fails with a NullPointerException on the first injectMembers call.
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert pregnancyStatusManagerProvider != null;
    this.pregnancyStatusManagerProvider = pregnancyStatusManagerProvider;
    assert dbModelProvider != null;
    this.dbModelProvider = dbModelProvider;
    assert renderParamsProducerConsumerProvider != null;
    this.renderParamsProducerConsumerProvider = renderParamsProducerConsumerProvider;
  }

  public static MembersInjector<SummaryManager> create(Provider<UserManager> userManagerProvider, Provider<PregnancyStatusManager> pregnancyStatusManagerProvider, Provider<DbModel> dbModelProvider, Provider<SummaryRenderParamsProducerConsumer> renderParamsProducerConsumerProvider) {  
      return new SummaryManager_MembersInjector(userManagerProvider, pregnancyStatusManagerProvider, dbModelProvider, renderParamsProducerConsumerProvider);
  }

  @Override
  public void injectMembers(SummaryManager instance) {  
    // A null instance is rejected before any provider is called, so no provider values are created
    // for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this fixed order, so if a provider throws, the fields assigned before it
    // stay set.
    instance.userManager = userManagerProvider.get();
    instance.pregnancyStatusManager = pregnancyStatusManagerProvider.get();
    instance.dbModel = dbModelProvider.get();
    instance.renderer = renderParamsProducerConsumerProvider.get();
  }
}
