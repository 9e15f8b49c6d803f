/*
 * Fills three fields of a ProfileFeedsReplyViewHolder by calling get() on providers stored at
 * construction. Unlike the activity injectors, it sets the account-missing handler directly rather
 * than through the base activity helper, and it wraps no field lazily.
 */
package com.weldetra.android.prime.community.ui.profile;

import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFeedsReplyViewHolder_MembersInjector implements MembersInjector<ProfileFeedsReplyViewHolder> {
  private final Provider<UserInfo> userInfoProvider;
  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;
  private final Provider<UserProfileActivity.DefaultBackgroundImageGetter> defaultBackgroundImageGetterProvider;

  public ProfileFeedsReplyViewHolder_MembersInjector(
      Provider<UserInfo> userInfoProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<UserProfileActivity.DefaultBackgroundImageGetter> defaultBackgroundImageGetterProvider) {  
    // Asserts check only when assertions are enabled, so a null provider otherwise passes through
    // and fails at the first injectMembers call.
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    assert defaultBackgroundImageGetterProvider != null;
    this.defaultBackgroundImageGetterProvider = defaultBackgroundImageGetterProvider;
  }

  public static MembersInjector<ProfileFeedsReplyViewHolder> create(
      Provider<UserInfo> userInfoProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<UserProfileActivity.DefaultBackgroundImageGetter> defaultBackgroundImageGetterProvider) {
    return new ProfileFeedsReplyViewHolder_MembersInjector(
        userInfoProvider, accountMissingHandlerProvider, defaultBackgroundImageGetterProvider);
  }

  @Override
  public void injectMembers(ProfileFeedsReplyViewHolder instance) {
    // Fails fast on a null target before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Values are fetched eagerly in this order on every call, so each view holder gets whatever
    // its providers return at that moment.
    instance.userInfo = userInfoProvider.get();
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
    instance.defaultBackgroundImageGetter = defaultBackgroundImageGetterProvider.get();
  }
}
