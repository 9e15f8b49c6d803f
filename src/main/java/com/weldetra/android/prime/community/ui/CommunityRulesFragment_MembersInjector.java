/*
 * Fills the groupService field of a CommunityRulesFragment from a Provider for a Dagger component,
 * asking the provider once per injectMembers call.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.community.rest.GroupService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommunityRulesFragment_MembersInjector
    implements MembersInjector<CommunityRulesFragment> {
  private final Provider<GroupService> groupServiceProvider;

  public CommunityRulesFragment_MembersInjector(Provider<GroupService> groupServiceProvider) {
    assert groupServiceProvider != null;
    this.groupServiceProvider = groupServiceProvider;
  }

  @Override
  public void injectMembers(CommunityRulesFragment instance) {
    // A null target is rejected with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigns the package-visible field directly, so groupService cannot become private without
    // breaking this line.
    instance.groupService = groupServiceProvider.get();
  }

  public static MembersInjector<CommunityRulesFragment> create(
      Provider<GroupService> groupServiceProvider) {
    return new CommunityRulesFragment_MembersInjector(groupServiceProvider);
  }
}
