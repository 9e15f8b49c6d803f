/*
 * Fills a UserProfileActivity's fields from four providers held since construction. injectMembers
 * first gives the account-missing provider to the base activity helper. It then pulls the
 * background image getter, user info and group service with get(), and finally sets the
 * account-missing handler field itself from that same provider.
 */
package com.weldetra.android.prime.community.ui.profile;

import com.weldetra.android.prime.base.PrimeBaseActivity_MembersInjector;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserProfileActivity_MembersInjector implements MembersInjector<UserProfileActivity> {
  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;
  private final Provider<UserProfileActivity.DefaultBackgroundImageGetter> backgroundImageGetterProvider;
  private final Provider<UserInfo> userInfoProvider;
  private final Provider<GroupService> groupServiceProvider;

  public UserProfileActivity_MembersInjector(
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<UserProfileActivity.DefaultBackgroundImageGetter> backgroundImageGetterProvider,
      Provider<UserInfo> userInfoProvider,
      Provider<GroupService> groupServiceProvider) {  
    // Asserts check only when assertions are enabled, so a null provider is otherwise stored and
    // fails when injection uses it.
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    assert backgroundImageGetterProvider != null;
    this.backgroundImageGetterProvider = backgroundImageGetterProvider;
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
    assert groupServiceProvider != null;
    this.groupServiceProvider = groupServiceProvider;
  }

  public static MembersInjector<UserProfileActivity> create(
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<UserProfileActivity.DefaultBackgroundImageGetter> backgroundImageGetterProvider,
      Provider<UserInfo> userInfoProvider,
      Provider<GroupService> groupServiceProvider) {
    // Arguments are passed in the constructor's order, and each call returns a new injector.
    return new UserProfileActivity_MembersInjector(
        accountMissingHandlerProvider,
        backgroundImageGetterProvider,
        userInfoProvider,
        groupServiceProvider);
  }

  @Override
  public void injectMembers(UserProfileActivity instance) {
    // A null target is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PrimeBaseActivity_MembersInjector.injectAccountMissingHandler(
        instance, accountMissingHandlerProvider);
    // These are fetched eagerly, and every injection asks each provider anew.
    instance.backgroundImageGetter = backgroundImageGetterProvider.get();
    instance.userInfo = userInfoProvider.get();
    instance.groupService = groupServiceProvider.get();
    // This is assigned last, from a fresh get() on the provider the base helper was already given.
    // No lazy wrapper is used for it here, unlike in the premium profile injector.
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
  }
}
