/*
 * Fills the three injected fields of GroupDetailFragment from providers. userInfo and groupService
 * are taken from their providers when injectMembers runs, while accountMissingHandler is wrapped
 * by DoubleCheck.lazy, so its provider is called on the first get() and that instance is reused
 * afterwards.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class GroupDetailFragment_MembersInjector
    implements MembersInjector<GroupDetailFragment> {
  private final Provider<UserInfo> userInfoProvider;

  private final Provider<GroupService> groupServiceProvider;

  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  public GroupDetailFragment_MembersInjector(
      Provider<UserInfo> userInfoProvider,
      Provider<GroupService> groupServiceProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider) {
    // These asserts reject null providers only when assertions are enabled; otherwise a null
    // provider fails later in injectMembers.
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
    assert groupServiceProvider != null;
    this.groupServiceProvider = groupServiceProvider;
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
  }

  public static MembersInjector<GroupDetailFragment> create(
      Provider<UserInfo> userInfoProvider,
      Provider<GroupService> groupServiceProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider) {
    return new GroupDetailFragment_MembersInjector(
        userInfoProvider, groupServiceProvider, accountMissingHandlerProvider);
  }

  @Override
  public void injectMembers(GroupDetailFragment instance) {
    // A null fragment fails at once with a NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userInfo = userInfoProvider.get();
    instance.groupService = groupServiceProvider.get();
    instance.accountMissingHandler = DoubleCheck.lazy(accountMissingHandlerProvider);
  }
}
