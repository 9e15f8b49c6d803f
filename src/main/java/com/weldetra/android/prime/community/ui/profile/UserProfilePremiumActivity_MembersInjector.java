/*
 * Fills a UserProfilePremiumActivity's fields from five providers held since construction. On
 * injection it passes the account-missing provider to the base activity helper and fetches the
 * background image getter, user info, group service and pack manager with get(). It also stores a
 * DoubleCheck lazy around the account-missing provider, and that lazy calls the provider at most
 * once, on its first get(), then returns the cached value.
 */
package com.weldetra.android.prime.community.ui.profile;

import com.weldetra.android.prime.base.PrimeBaseActivity_MembersInjector;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.sticker.PackManager;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class UserProfilePremiumActivity_MembersInjector implements MembersInjector<UserProfilePremiumActivity> {
  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;
  private final Provider<UserProfileActivity.DefaultBackgroundImageGetter> defaultBackgroundImageGetterProvider;
  private final Provider<UserInfo> userInfoProvider;
  private final Provider<GroupService> groupServiceProvider;
  private final Provider<PackManager> packManagerProvider;

  public UserProfilePremiumActivity_MembersInjector(
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<UserProfileActivity.DefaultBackgroundImageGetter> defaultBackgroundImageGetterProvider,
      Provider<UserInfo> userInfoProvider,
      Provider<GroupService> groupServiceProvider,
      Provider<PackManager> packManagerProvider) {  
    // Asserts run only when assertions are enabled, so a null provider otherwise passes silently
    // and fails only when injection or the lazy wrapper uses it.
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    assert defaultBackgroundImageGetterProvider != null;
    this.defaultBackgroundImageGetterProvider = defaultBackgroundImageGetterProvider;
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
    assert groupServiceProvider != null;
    this.groupServiceProvider = groupServiceProvider;
    assert packManagerProvider != null;
    this.packManagerProvider = packManagerProvider;
  }

  /**
   * Takes the constructor's parameter order, and each call builds a new injector.
   */
  public static MembersInjector<UserProfilePremiumActivity> create(
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<UserProfileActivity.DefaultBackgroundImageGetter> defaultBackgroundImageGetterProvider,
      Provider<UserInfo> userInfoProvider,
      Provider<GroupService> groupServiceProvider,
      Provider<PackManager> packManagerProvider) {
    return new UserProfilePremiumActivity_MembersInjector(
        accountMissingHandlerProvider,
        defaultBackgroundImageGetterProvider,
        userInfoProvider,
        groupServiceProvider,
        packManagerProvider);
  }

  @Override
  public void injectMembers(UserProfilePremiumActivity instance) {
    // A null target fails fast, before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base helper gets the provider itself, so whether it resolves a value now is decided
    // there.
    PrimeBaseActivity_MembersInjector.injectAccountMissingHandler(
        instance, accountMissingHandlerProvider);
    // These eager get() calls are repeated for every injected activity.
    instance.defaultBackgroundImageGetter = defaultBackgroundImageGetterProvider.get();
    instance.userInfo = userInfoProvider.get();
    // This field gets the provider passed through DoubleCheck.lazy rather than a value from get(),
    // unlike the other fields here.
    instance.accountMissingHandler =
        DoubleCheck.lazy(accountMissingHandlerProvider);
    // Group service and pack manager are resolved immediately, after the lazy wrapper has been
    // set.
    instance.groupService = groupServiceProvider.get();
    instance.packManager = packManagerProvider.get();
  }
}
