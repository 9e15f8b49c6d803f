/*
 * Fills a PremiumAuthorProfileView's user info, account-missing handler and default-background
 * getter by calling get() on each provider at injection time. All three objects are therefore
 * resolved at once rather than wrapped in Lazy, unlike in the LikeView and
 * DiscoverExploreBannerView injectors. create wraps the given providers in a new injector.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import com.weldetra.android.prime.community.ui.profile.UserProfileActivity;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PremiumAuthorProfileView_MembersInjector implements MembersInjector<PremiumAuthorProfileView> {
  private final Provider<UserInfo> userInfoProvider;

  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  private final Provider<UserProfileActivity.DefaultBackgroundImageGetter> defaultBackgroundImageGetterProvider;

  public PremiumAuthorProfileView_MembersInjector(
      Provider<UserInfo> userInfoProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<UserProfileActivity.DefaultBackgroundImageGetter> defaultBackgroundImageGetterProvider) {
    // These asserts guard against null providers only when JVM assertions are enabled.
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    assert defaultBackgroundImageGetterProvider != null;
    this.defaultBackgroundImageGetterProvider = defaultBackgroundImageGetterProvider;
  }

  public static MembersInjector<PremiumAuthorProfileView> create(
      Provider<UserInfo> userInfoProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<UserProfileActivity.DefaultBackgroundImageGetter> defaultBackgroundImageGetterProvider) {
    return new PremiumAuthorProfileView_MembersInjector(
        userInfoProvider, accountMissingHandlerProvider, defaultBackgroundImageGetterProvider);
  }

  @Override
  public void injectMembers(PremiumAuthorProfileView instance) {
    // A null view throws NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked once per injected view, in this order.
    instance.userInfo = userInfoProvider.get();
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
    instance.defaultBackgroundImageGetter = defaultBackgroundImageGetterProvider.get();
  }
}
