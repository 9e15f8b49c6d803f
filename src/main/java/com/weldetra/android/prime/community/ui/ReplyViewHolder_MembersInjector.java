/*
 * Fills the four injected fields of ReplyViewHolder from providers passed in at construction.
 * userInfo and accountMissingHandler are wrapped so their provider is called on first use, while
 * groupService and packManager are fetched right away.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.sticker.PackManager;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ReplyViewHolder_MembersInjector
    implements MembersInjector<ReplyViewHolder> {
  private final Provider<UserInfo> userInfoProvider;
  private final Provider<GroupService> groupServiceProvider;
  private final Provider<PackManager> packManagerProvider;
  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  public ReplyViewHolder_MembersInjector(
      Provider<UserInfo> userInfoProvider,
      Provider<GroupService> groupServiceProvider,
      Provider<PackManager> packManagerProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider fails later in
    // injectMembers.
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
    assert groupServiceProvider != null;
    this.groupServiceProvider = groupServiceProvider;
    assert packManagerProvider != null;
    this.packManagerProvider = packManagerProvider;
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
  }

  /**
   * Static factory that does the same as the constructor, with the providers in the same order.
   */
  public static MembersInjector<ReplyViewHolder> create(
      Provider<UserInfo> userInfoProvider,
      Provider<GroupService> groupServiceProvider,
      Provider<PackManager> packManagerProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider) {
    return new ReplyViewHolder_MembersInjector(
        userInfoProvider,
        groupServiceProvider,
        packManagerProvider,
        accountMissingHandlerProvider);
  }

  @Override
  public void injectMembers(ReplyViewHolder instance) {
    // A null target fails fast instead of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // DoubleCheck.lazy calls the provider on the first get() and caches that result for later
    // calls.
    instance.userInfo = DoubleCheck.lazy(userInfoProvider);
    instance.groupService = groupServiceProvider.get();
    instance.packManager = packManagerProvider.get();
    instance.accountMissingHandler = DoubleCheck.lazy(accountMissingHandlerProvider);
  }
}
