/*
 * Sets the fields of SummaryRenderParamsProducerConsumer that its constructor leaves to injection,
 * taking a value from each of three providers per call. The two manager fields are overwritten
 * even though the constructor already set them. Values the constructor derived from its own
 * arguments, such as the major-user flag, stay as they were.
 */
package com.weldetra.android.kaylee.dailydata.summary;

import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SummaryRenderParamsProducerConsumer_MembersInjector implements MembersInjector<SummaryRenderParamsProducerConsumer> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<PregnancyStatusManager> pregnancyStatusManagerProvider;

  private final Provider<SummaryDataAccessor> dataAccessorProvider;

  public SummaryRenderParamsProducerConsumer_MembersInjector(Provider<UserManager> userManagerProvider, Provider<PregnancyStatusManager> pregnancyStatusManagerProvider, Provider<SummaryDataAccessor> dataAccessorProvider) {  
    // These asserts only run with JVM assertions enabled, so a null provider otherwise surfaces on
    // the first injectMembers call.
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert pregnancyStatusManagerProvider != null;
    this.pregnancyStatusManagerProvider = pregnancyStatusManagerProvider;
    assert dataAccessorProvider != null;
    this.dataAccessorProvider = dataAccessorProvider;
  }

  public static MembersInjector<SummaryRenderParamsProducerConsumer> create(Provider<UserManager> userManagerProvider, Provider<PregnancyStatusManager> pregnancyStatusManagerProvider, Provider<SummaryDataAccessor> dataAccessorProvider) {  
      return new SummaryRenderParamsProducerConsumer_MembersInjector(userManagerProvider, pregnancyStatusManagerProvider, dataAccessorProvider);
  }

  @Override
  public void injectMembers(SummaryRenderParamsProducerConsumer instance) {  
    // A null instance is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userManager = userManagerProvider.get();
    instance.pregnancyStatusManager = pregnancyStatusManagerProvider.get();
    // The constructor never sets dataAccessor, so it stays null until this line runs.
    instance.dataAccessor = dataAccessorProvider.get();
  }
}
