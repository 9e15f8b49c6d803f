/*
 * Fills FeedsTopicsFragment's groupService field from a Dagger Provider. create builds the
 * injector, and each injectMembers call asks the provider for a value.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.community.rest.GroupService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedsTopicsFragment_MembersInjector implements MembersInjector<FeedsTopicsFragment> {
  private final Provider<GroupService> groupServiceProvider;

  public FeedsTopicsFragment_MembersInjector(Provider<GroupService> groupServiceProvider) {  
    // Checked only when Java assertions are enabled.
    assert groupServiceProvider != null;
    this.groupServiceProvider = groupServiceProvider;
  }

  public static MembersInjector<FeedsTopicsFragment> create(Provider<GroupService> groupServiceProvider) {  
      return new FeedsTopicsFragment_MembersInjector(groupServiceProvider);
  }

  @Override
  public void injectMembers(FeedsTopicsFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether each call gets the same instance depends on how the provider is bound.
    instance.groupService = groupServiceProvider.get();
  }

}
