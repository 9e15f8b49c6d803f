/*
 * Dagger member injector for ReplyCreatorActivity: it holds one provider for each dependency, and
 * create builds it from them. injectMembers first runs the PrimeBaseActivity field injection, then
 * sets the activity's own @Inject fields, each from a fresh provider.get() call.
 * accountMissingHandlerProvider is therefore read twice per injection, once by the base helper and
 * once for the activity's own field.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.base.PrimeBaseActivity_MembersInjector;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.file.PhotoStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReplyCreatorActivity_MembersInjector implements MembersInjector<ReplyCreatorActivity> {
  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  private final Provider<GroupService> groupServiceProvider;

  private final Provider<UserInfo> userInfoProvider;

  private final Provider<PhotoStore> photoStoreProvider;

  public ReplyCreatorActivity_MembersInjector(Provider<AccountMissingHandler> accountMissingHandlerProvider, Provider<GroupService> groupServiceProvider, Provider<UserInfo> userInfoProvider, Provider<PhotoStore> photoStoreProvider) {  
    // These asserts run only when JVM assertions are enabled; otherwise a null provider shows up
    // later as a NullPointerException during injection.
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    assert groupServiceProvider != null;
    this.groupServiceProvider = groupServiceProvider;
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
    assert photoStoreProvider != null;
    this.photoStoreProvider = photoStoreProvider;
  }

  public static MembersInjector<ReplyCreatorActivity> create(Provider<AccountMissingHandler> accountMissingHandlerProvider, Provider<GroupService> groupServiceProvider, Provider<UserInfo> userInfoProvider, Provider<PhotoStore> photoStoreProvider) {  
      return new ReplyCreatorActivity_MembersInjector(accountMissingHandlerProvider, groupServiceProvider, userInfoProvider, photoStoreProvider);
  }

  @Override
  public void injectMembers(ReplyCreatorActivity instance) {
    // A null instance fails here, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set first, so the activity's own assignments below come after them.
    PrimeBaseActivity_MembersInjector.injectAccountMissingHandler(instance, accountMissingHandlerProvider);
    instance.groupService = groupServiceProvider.get();
    instance.userInfo = userInfoProvider.get();
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
    instance.photoStore = photoStoreProvider.get();
  }

}
