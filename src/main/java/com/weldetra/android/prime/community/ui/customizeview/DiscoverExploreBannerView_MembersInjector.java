/*
 * Fills the injectable fields of a DiscoverExploreBannerView from three Dagger providers. The
 * build info is fetched from its provider at once during injection. User info and the
 * account-missing handler are wrapped with DoubleCheck.lazy, so each provider is asked only on the
 * first get() of that Lazy, and the view reuses that result afterwards.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DiscoverExploreBannerView_MembersInjector implements MembersInjector<DiscoverExploreBannerView> {
  private final Provider<BuildInfo> buildInfoProvider;

  private final Provider<UserInfo> userInfoProvider;

  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  public DiscoverExploreBannerView_MembersInjector(Provider<BuildInfo> buildInfoProvider,
      Provider<UserInfo> userInfoProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails later, at injection or on the first get().
    assert buildInfoProvider != null;
    this.buildInfoProvider = buildInfoProvider;
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
  }

  public static MembersInjector<DiscoverExploreBannerView> create(
      Provider<BuildInfo> buildInfoProvider,
      Provider<UserInfo> userInfoProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider) {
    return new DiscoverExploreBannerView_MembersInjector(
        buildInfoProvider, userInfoProvider, accountMissingHandlerProvider);
  }

  @Override
  public void injectMembers(DiscoverExploreBannerView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.buildInfo = buildInfoProvider.get();
    // DoubleCheck.lazy makes a new wrapper for each injected view, so the cached object belongs to
    // that view and is not shared across views.
    instance.userInfoLazy = DoubleCheck.lazy(userInfoProvider);
    instance.accountMissingHandlerLazy = DoubleCheck.lazy(accountMissingHandlerProvider);
  }
}
