/*
 * Builds SummaryManager instances for Dagger. get() reads one value from each of the four
 * providers, passes them to the constructor, then runs the members injector on the new object
 * before returning it. create is a static shortcut for the constructor, taking the same injector
 * and providers.
 */
package com.weldetra.android.kaylee.dailydata.summary;

import android.content.Context;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SummaryManager_Factory implements Factory<SummaryManager> {
  private final MembersInjector<SummaryManager> membersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<PregnancyStatusManager> pregnancyStatusManagerProvider;
  private final Provider<DbModel> dbModelProvider;

  public SummaryManager_Factory(
      MembersInjector<SummaryManager> membersInjector,
      Provider<Context> contextProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PregnancyStatusManager> pregnancyStatusManagerProvider,
      Provider<DbModel> dbModelProvider) {
    // These asserts reject null arguments only when the JVM runs with assertions enabled.
    // Otherwise a null provider is kept and fails at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert pregnancyStatusManagerProvider != null;
    this.pregnancyStatusManagerProvider = pregnancyStatusManagerProvider;
    assert dbModelProvider != null;
    this.dbModelProvider = dbModelProvider;
  }

  @Override
  public SummaryManager get() {
    // The constructor null-checks the two managers and the database model, and calls getResources
    // on the context. A null from any of these four providers therefore throws
    // NullPointerException here.
    SummaryManager instance = new SummaryManager(contextProvider.get(), userManagerProvider.get(), pregnancyStatusManagerProvider.get(), dbModelProvider.get());
    // Injection runs after construction, so any field the injector assigns replaces the value the
    // constructor stored.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SummaryManager> create(
      MembersInjector<SummaryManager> membersInjector,
      Provider<Context> contextProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PregnancyStatusManager> pregnancyStatusManagerProvider,
      Provider<DbModel> dbModelProvider) {
    return new SummaryManager_Factory(membersInjector, contextProvider, userManagerProvider, pregnancyStatusManagerProvider, dbModelProvider);
  }
}
