/*
 * Fills the three injected fields of a PurchasStrategy from providers fixed at construction. Each
 * injectMembers call asks every provider for a fresh value. Whether instances are shared across
 * strategies therefore depends on how the providers are scoped.
 */
package com.weldetra.android.prime.sticker;

import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchasStrategy_MembersInjector implements MembersInjector<PurchasStrategy> {
  private final Provider<PackManager> packManagerProvider;

  private final Provider<UserInfo> userInfoProvider;

  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  public PurchasStrategy_MembersInjector(
      Provider<PackManager> packManagerProvider,
      Provider<UserInfo> userInfoProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider) {
    // These checks run only with assertions enabled. Otherwise a null provider shows up later as a
    // NullPointerException inside injectMembers.
    assert packManagerProvider != null;
    this.packManagerProvider = packManagerProvider;
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
  }

  public static MembersInjector<PurchasStrategy> create(
      Provider<PackManager> packManagerProvider,
      Provider<UserInfo> userInfoProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider) {
    return new PurchasStrategy_MembersInjector(
        packManagerProvider, userInfoProvider, accountMissingHandlerProvider);
  }

  @Override
  public void injectMembers(PurchasStrategy instance) {
    // A null target fails at once with a clear message, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.packManager = packManagerProvider.get();
    instance.userInfo = userInfoProvider.get();
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
  }
}
