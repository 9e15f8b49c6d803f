/*
 * Sets userInfo and accountMissingHandler on a UserListAdapter, taking one value from each stored
 * provider per injectMembers call.
 */
package com.weldetra.android.prime.community.adapter;

import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserListAdapter_MembersInjector implements MembersInjector<UserListAdapter> {
  private final Provider<UserInfo> userInfoProvider;

  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  public UserListAdapter_MembersInjector(
      Provider<UserInfo> userInfoProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider) {
    // These asserts take effect only with assertions enabled; otherwise a null provider shows up
    // as a NullPointerException inside injectMembers.
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
  }

  public static MembersInjector<UserListAdapter> create(
      Provider<UserInfo> userInfoProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider) {
    return new UserListAdapter_MembersInjector(userInfoProvider, accountMissingHandlerProvider);
  }

  @Override
  public void injectMembers(UserListAdapter instance) {
    // A null target is refused before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userInfo = userInfoProvider.get();
    // Fields are assigned in order, so if this get() throws, userInfo has already been set.
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
  }
}
