/*
 * Injects an ExploreActivity for Dagger. It fills the AccountMissingHandler declared in
 * PrimeBaseActivity through that class's injector, then the activity's groupService field.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.base.PrimeBaseActivity_MembersInjector;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExploreActivity_MembersInjector
    implements MembersInjector<ExploreActivity> {
  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  private final Provider<GroupService> groupServiceProvider;

  public ExploreActivity_MembersInjector(
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<GroupService> groupServiceProvider) {
    // Both providers must be non-null. The asserts check this only when assertions are enabled.
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    assert groupServiceProvider != null;
    this.groupServiceProvider = groupServiceProvider;
  }

  @Override
  public void injectMembers(ExploreActivity instance) {
    // A null instance is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PrimeBaseActivity_MembersInjector.injectAccountMissingHandler(
        instance, accountMissingHandlerProvider);
    // Direct field assignment, so groupService in ExploreActivity cannot become private without
    // breaking this line.
    instance.groupService = groupServiceProvider.get();
  }

  /**
   * Static factory that forwards both providers to the constructor.
   */
  public static MembersInjector<ExploreActivity> create(
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<GroupService> groupServiceProvider) {
    return new ExploreActivity_MembersInjector(
        accountMissingHandlerProvider, groupServiceProvider);
  }
}
