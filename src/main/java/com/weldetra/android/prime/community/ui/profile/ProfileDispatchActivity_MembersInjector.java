/*
 * Dagger members injector that fills ProfileDispatchActivity's package-visible groupService field
 * from a provider, calling the provider's get() on every injectMembers call.
 */
package com.weldetra.android.prime.community.ui.profile;

import com.weldetra.android.prime.community.rest.GroupService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileDispatchActivity_MembersInjector implements MembersInjector<ProfileDispatchActivity> {
  private final Provider<GroupService> groupServiceProvider;

  public ProfileDispatchActivity_MembersInjector(Provider<GroupService> groupServiceProvider) {
    // This assert only takes effect when Java assertions are enabled.
    assert groupServiceProvider != null;
    this.groupServiceProvider = groupServiceProvider;
  }

  public static MembersInjector<ProfileDispatchActivity> create(Provider<GroupService> groupServiceProvider) {
      return new ProfileDispatchActivity_MembersInjector(groupServiceProvider);
  }

  @Override
  public void injectMembers(ProfileDispatchActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.groupService = groupServiceProvider.get();
  }
}
