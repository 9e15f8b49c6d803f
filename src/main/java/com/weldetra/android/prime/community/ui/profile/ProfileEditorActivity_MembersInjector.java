/*
 * Fills the dependency fields of a ProfileEditorActivity from five providers captured once at
 * construction. Each injectMembers call does three things: it passes the account-missing provider
 * itself to the base activity's helper, it wraps the update-listener provider in a DoubleCheck
 * lazy, and it pulls the group service, user info and photo store right away with get(). The
 * injector keeps no other state, so one instance can serve any number of activities.
 */
package com.weldetra.android.prime.community.ui.profile;

import com.weldetra.android.prime.base.PrimeBaseActivity_MembersInjector;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.file.PhotoStore;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ProfileEditorActivity_MembersInjector implements MembersInjector<ProfileEditorActivity> {
  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;
  private final Provider<OnUserInfoUpdateListener> userInfoUpdateListenerProvider;
  private final Provider<GroupService> groupServiceProvider;
  private final Provider<UserInfo> userInfoProvider;
  private final Provider<PhotoStore> photoStoreProvider;

  public ProfileEditorActivity_MembersInjector(
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<OnUserInfoUpdateListener> userInfoUpdateListenerProvider,
      Provider<GroupService> groupServiceProvider,
      Provider<UserInfo> userInfoProvider,
      Provider<PhotoStore> photoStoreProvider) {  
    // Java asserts run only when assertions are enabled. Otherwise a null provider is stored
    // unchecked and fails only when it is later used.
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    assert userInfoUpdateListenerProvider != null;
    this.userInfoUpdateListenerProvider = userInfoUpdateListenerProvider;
    assert groupServiceProvider != null;
    this.groupServiceProvider = groupServiceProvider;
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
    assert photoStoreProvider != null;
    this.photoStoreProvider = photoStoreProvider;
  }

  /**
   * Takes the same parameter order as the constructor, which it calls directly, and each call
   * returns a new injector.
   */
  public static MembersInjector<ProfileEditorActivity> create(
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<OnUserInfoUpdateListener> userInfoUpdateListenerProvider,
      Provider<GroupService> groupServiceProvider,
      Provider<UserInfo> userInfoProvider,
      Provider<PhotoStore> photoStoreProvider) {
    return new ProfileEditorActivity_MembersInjector(
        accountMissingHandlerProvider,
        userInfoUpdateListenerProvider,
        groupServiceProvider,
        userInfoProvider,
        photoStoreProvider);
  }

  @Override
  public void injectMembers(ProfileEditorActivity instance) {
    // A null target is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The helper receives the provider rather than a value, so whether and when get() runs is
    // decided there.
    PrimeBaseActivity_MembersInjector.injectAccountMissingHandler(
        instance, accountMissingHandlerProvider);
    // Unlike the fields below, this provider is handed to DoubleCheck.lazy instead of being called
    // with get() here.
    instance.userInfoUpdateListener =
        DoubleCheck.lazy(userInfoUpdateListenerProvider);
    // These get() calls run on every injection, so an unscoped binding gives each activity its own
    // object.
    instance.groupService = groupServiceProvider.get();
    instance.userInfo = userInfoProvider.get();
    instance.photoStore = photoStoreProvider.get();
  }
}
