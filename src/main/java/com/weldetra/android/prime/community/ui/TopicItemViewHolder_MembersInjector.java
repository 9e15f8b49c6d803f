/*
 * Fills the four injectable fields of a TopicItemViewHolder from Dagger providers. The providers
 * are stored once, through either the constructor or the static create factory. Each call to
 * injectMembers then asks every provider for a value and assigns it straight to the holder's
 * package-visible fields, so a holder must be injected before code reads those fields.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.community.ui.profile.UserProfileActivity;
import com.weldetra.android.prime.sticker.PackManager;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopicItemViewHolder_MembersInjector implements MembersInjector<TopicItemViewHolder> {
  private final Provider<UserInfo> userInfoProvider;

  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  private final Provider<PackManager> packManagerProvider;

  private final Provider<UserProfileActivity.DefaultBackgroundImageGetter>
      backgroundImageGetterProvider;

  public TopicItemViewHolder_MembersInjector(
      Provider<UserInfo> userInfoProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<PackManager> packManagerProvider,
      Provider<UserProfileActivity.DefaultBackgroundImageGetter> backgroundImageGetterProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, when injectMembers calls get on it.
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    assert packManagerProvider != null;
    this.packManagerProvider = packManagerProvider;
    assert backgroundImageGetterProvider != null;
    this.backgroundImageGetterProvider = backgroundImageGetterProvider;
  }

  public static MembersInjector<TopicItemViewHolder> create(
      Provider<UserInfo> userInfoProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<PackManager> packManagerProvider,
      Provider<UserProfileActivity.DefaultBackgroundImageGetter> backgroundImageGetterProvider) {
    return new TopicItemViewHolder_MembersInjector(
        userInfoProvider, accountMissingHandlerProvider, packManagerProvider, backgroundImageGetterProvider);
  }

  @Override
  public void injectMembers(TopicItemViewHolder instance) {
    // A null holder is rejected before any provider is asked for a value, so no provider work is
    // wasted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get is called exactly once per injection, in this field order.
    instance.userInfo = userInfoProvider.get();
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
    instance.packManager = packManagerProvider.get();
    instance.backgroundImageGetter = backgroundImageGetterProvider.get();
  }
}
