/*
 * Dagger members injector that fills a TopicDetailActivity's dependency fields from six providers.
 * create passes the providers to the constructor in a fixed order, and injectMembers runs the base
 * activity's injector before filling the remaining fields. The account-missing provider is used
 * twice: once by the base injector and once wrapped in a lazy holder stored on the activity.
 */
package com.weldetra.android.prime.community.ui;

import android.content.Context;

import com.weldetra.android.prime.base.PrimeBaseActivity_MembersInjector;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.service.GoogleAppIndexingService;
import com.weldetra.android.prime.sticker.PackManager;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class TopicDetailActivity_MembersInjector implements MembersInjector<TopicDetailActivity> {
  private final Provider<GroupService> groupServiceProvider;

  private final Provider<UserInfo> userInfoProvider;

  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  private final Provider<GoogleAppIndexingService> appIndexingServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<PackManager> packManagerProvider;

  public TopicDetailActivity_MembersInjector(
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<GroupService> groupServiceProvider,
      Provider<UserInfo> userInfoProvider,
      Provider<GoogleAppIndexingService> appIndexingServiceProvider,
      Provider<Context> contextProvider,
      Provider<PackManager> packManagerProvider) {
    // Each assert rejects a null provider only when the JVM runs with assertions enabled. The
    // parameter order here differs from the field order, so callers must match this signature and
    // not the field list.
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    assert groupServiceProvider != null;
    this.groupServiceProvider = groupServiceProvider;
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
    assert appIndexingServiceProvider != null;
    this.appIndexingServiceProvider = appIndexingServiceProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert packManagerProvider != null;
    this.packManagerProvider = packManagerProvider;
  }

  public static MembersInjector<TopicDetailActivity> create(
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<GroupService> groupServiceProvider,
      Provider<UserInfo> userInfoProvider,
      Provider<GoogleAppIndexingService> appIndexingServiceProvider,
      Provider<Context> contextProvider,
      Provider<PackManager> packManagerProvider) {
    // Arguments are passed straight through in the constructor's parameter order.
    return new TopicDetailActivity_MembersInjector(accountMissingHandlerProvider, groupServiceProvider, userInfoProvider, appIndexingServiceProvider, contextProvider, packManagerProvider);
  }

  @Override
  public void injectMembers(TopicDetailActivity instance) {
    // A null activity is rejected before any provider is queried, so no dependency is created for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected first, before the subclass fields below.
    PrimeBaseActivity_MembersInjector.injectAccountMissingHandler(instance, accountMissingHandlerProvider);
    instance.groupService = groupServiceProvider.get();
    instance.userInfo = userInfoProvider.get();
    // DoubleCheck.lazy fetches the handler on the first get() call and returns that same instance
    // on later calls.
    instance.accountMissingHandler = DoubleCheck.lazy(accountMissingHandlerProvider);
    // The other fields get a fresh get() from their provider each time this method runs.
    instance.appIndexingService = appIndexingServiceProvider.get();
    instance.context = contextProvider.get();
    instance.packManager = packManagerProvider.get();
  }
}
