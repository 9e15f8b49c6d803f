/*
 * Produces a new SummaryRenderParamsProducerConsumer on each get call. The constructor receives
 * the context, user manager and pregnancy status manager from the providers. The members injector
 * then sets dataAccessor and assigns both managers again from its own providers. The major-user
 * flag and unit setting are read in the constructor from the first UserManager, so they reflect
 * that instance even if injection replaces it.
 */
package com.weldetra.android.kaylee.dailydata.summary;

import android.content.Context;

import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SummaryRenderParamsProducerConsumer_Factory implements Factory<SummaryRenderParamsProducerConsumer> {
  private final MembersInjector<SummaryRenderParamsProducerConsumer> membersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<PregnancyStatusManager> pregnancyStatusManagerProvider;

  public SummaryRenderParamsProducerConsumer_Factory(MembersInjector<SummaryRenderParamsProducerConsumer> membersInjector, Provider<Context> contextProvider, Provider<UserManager> userManagerProvider, Provider<PregnancyStatusManager> pregnancyStatusManagerProvider) {  
    // Asserts run only with JVM assertions enabled. Otherwise a null provider is stored and fails
    // on the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert pregnancyStatusManagerProvider != null;
    this.pregnancyStatusManagerProvider = pregnancyStatusManagerProvider;
  }

  @Override
  public SummaryRenderParamsProducerConsumer get() {  
    SummaryRenderParamsProducerConsumer instance = new SummaryRenderParamsProducerConsumer(contextProvider.get(), userManagerProvider.get(), pregnancyStatusManagerProvider.get());
    // Injection must follow construction: until it runs, dataAccessor is null, so loadDataForDate
    // or computeKeyData would fail.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SummaryRenderParamsProducerConsumer> create(MembersInjector<SummaryRenderParamsProducerConsumer> membersInjector, Provider<Context> contextProvider, Provider<UserManager> userManagerProvider, Provider<PregnancyStatusManager> pregnancyStatusManagerProvider) {  
      return new SummaryRenderParamsProducerConsumer_Factory(membersInjector, contextProvider, userManagerProvider, pregnancyStatusManagerProvider);
  }
}
