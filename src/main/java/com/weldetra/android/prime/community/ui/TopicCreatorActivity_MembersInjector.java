/*
 * Fills the injected state of TopicCreatorActivity from four providers. The account handler goes
 * through PrimeBaseActivity_MembersInjector for the base class, then each field of this activity
 * gets one get() call on its provider, with no lazy wrapping.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.base.PrimeBaseActivity_MembersInjector;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.file.PhotoStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopicCreatorActivity_MembersInjector
    implements MembersInjector<TopicCreatorActivity> {
  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;
  private final Provider<GroupService> groupServiceProvider;
  private final Provider<UserInfo> userInfoProvider;
  private final Provider<PhotoStore> photoStoreProvider;

  public TopicCreatorActivity_MembersInjector(
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<GroupService> groupServiceProvider,
      Provider<UserInfo> userInfoProvider,
      Provider<PhotoStore> photoStoreProvider) {
    // Checked only when assertions are enabled.
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    assert groupServiceProvider != null;
    this.groupServiceProvider = groupServiceProvider;
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
    assert photoStoreProvider != null;
    this.photoStoreProvider = photoStoreProvider;
  }

  /**
   * Static factory that does the same as the constructor, with the providers in the same order.
   */
  public static MembersInjector<TopicCreatorActivity> create(
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<GroupService> groupServiceProvider,
      Provider<UserInfo> userInfoProvider,
      Provider<PhotoStore> photoStoreProvider) {
    return new TopicCreatorActivity_MembersInjector(
        accountMissingHandlerProvider,
        groupServiceProvider,
        userInfoProvider,
        photoStoreProvider);
  }

  @Override
  public void injectMembers(TopicCreatorActivity instance) {
    if (instance == null) {
      // A null target fails fast before any field is written.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base activity injection runs before the fields declared in the subclass are set.
    PrimeBaseActivity_MembersInjector.injectAccountMissingHandler(
        instance, accountMissingHandlerProvider);
    instance.groupService = groupServiceProvider.get();
    instance.userInfo = userInfoProvider.get();
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
    instance.photoStore = photoStoreProvider.get();
  }
}
