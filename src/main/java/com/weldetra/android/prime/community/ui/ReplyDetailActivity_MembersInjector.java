/*
 * Dagger member injector for ReplyDetailActivity, built by create from three providers; unlike the
 * reply creator's injector it has no PhotoStore. injectMembers rejects a null instance, runs the
 * PrimeBaseActivity injection through its static helper, then sets groupService, userInfo and
 * accountMissingHandler from fresh provider.get() calls. accountMissingHandlerProvider is read
 * twice, once by the base helper and once for the subclass field.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.base.PrimeBaseActivity_MembersInjector;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReplyDetailActivity_MembersInjector implements MembersInjector<ReplyDetailActivity> {
  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  private final Provider<GroupService> groupServiceProvider;

  private final Provider<UserInfo> userInfoProvider;

  public ReplyDetailActivity_MembersInjector(Provider<AccountMissingHandler> accountMissingHandlerProvider, Provider<GroupService> groupServiceProvider, Provider<UserInfo> userInfoProvider) {  
    // These asserts check only when assertions are enabled; otherwise a null provider fails later,
    // in injectMembers.
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    assert groupServiceProvider != null;
    this.groupServiceProvider = groupServiceProvider;
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<ReplyDetailActivity> create(Provider<AccountMissingHandler> accountMissingHandlerProvider, Provider<GroupService> groupServiceProvider, Provider<UserInfo> userInfoProvider) {  
      return new ReplyDetailActivity_MembersInjector(accountMissingHandlerProvider, groupServiceProvider, userInfoProvider);
  }

  @Override
  public void injectMembers(ReplyDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class is injected before the subclass fields, in the same order as the reply
    // creator's injector.
    PrimeBaseActivity_MembersInjector.injectAccountMissingHandler(instance, accountMissingHandlerProvider);
    instance.groupService = groupServiceProvider.get();
    instance.userInfo = userInfoProvider.get();
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
  }

}
