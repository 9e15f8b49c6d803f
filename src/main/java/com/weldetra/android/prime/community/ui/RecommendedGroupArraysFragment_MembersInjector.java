/*
 * Dagger members injector that sets the fragment's package-private groupService from its provider.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.community.rest.GroupService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendedGroupArraysFragment_MembersInjector
    implements MembersInjector<RecommendedGroupArraysFragment> {
  private final Provider<GroupService> groupServiceProvider;

  public RecommendedGroupArraysFragment_MembersInjector(
      Provider<GroupService> groupServiceProvider) {
    // This assert runs only when assertions are enabled.
    assert groupServiceProvider != null;
    this.groupServiceProvider = groupServiceProvider;
  }

  public static MembersInjector<RecommendedGroupArraysFragment> create(
      Provider<GroupService> groupServiceProvider) {
    return new RecommendedGroupArraysFragment_MembersInjector(groupServiceProvider);
  }

  @Override
  public void injectMembers(RecommendedGroupArraysFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get() is made on each injection; whether it returns a shared instance depends on the
    // binding.
    instance.groupService = groupServiceProvider.get();
  }
}
