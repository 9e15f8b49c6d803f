/*
 * Fills a LikeView's userInfo and accountMissingHandler fields with DoubleCheck.lazy wrappers
 * around the two providers. Neither provider is asked until the view first calls get(), and after
 * that the view reuses the same object. create returns a new injector over the given providers.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class LikeView_MembersInjector implements MembersInjector<LikeView> {
  private final Provider<UserInfo> userInfoProvider;

  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  public LikeView_MembersInjector(
      Provider<UserInfo> userInfoProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider) {
    // Checked only with JVM assertions enabled; otherwise a null provider fails on the first
    // get().
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
  }

  public static MembersInjector<LikeView> create(
      Provider<UserInfo> userInfoProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider) {
    return new LikeView_MembersInjector(
        userInfoProvider, accountMissingHandlerProvider);
  }

  @Override
  public void injectMembers(LikeView instance) {
    // A null view is rejected with an explicit NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userInfo = DoubleCheck.lazy(userInfoProvider);
    instance.accountMissingHandler = DoubleCheck.lazy(accountMissingHandlerProvider);
  }
}
