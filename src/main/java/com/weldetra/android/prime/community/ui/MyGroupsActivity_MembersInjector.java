/*
 * Injects MyGroupsActivity by running the base activity's account-missing-handler injection first
 * and then setting groupService from its provider. Both providers are kept for the injector's
 * lifetime and used again on each injectMembers call.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.base.PrimeBaseActivity_MembersInjector;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyGroupsActivity_MembersInjector implements MembersInjector<MyGroupsActivity> {
  private final Provider<AccountMissingHandler> accountMissingHandler;
  private final Provider<GroupService> groupService;

  public MyGroupsActivity_MembersInjector(Provider<AccountMissingHandler> accountMissingHandler, Provider<GroupService> groupService) {  
    // Asserts only check for null providers when assertions are enabled.
    assert accountMissingHandler != null;
    this.accountMissingHandler = accountMissingHandler;
    assert groupService != null;
    this.groupService = groupService;
  }

  public static MembersInjector<MyGroupsActivity> create(Provider<AccountMissingHandler> accountMissingHandler, Provider<GroupService> groupService) {  
      return new MyGroupsActivity_MembersInjector(accountMissingHandler, groupService);
  }

  @Override
  public void injectMembers(MyGroupsActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class member is injected before this class's own field.
    PrimeBaseActivity_MembersInjector.injectAccountMissingHandler(instance, accountMissingHandler);
    instance.groupService = groupService.get();
  }

}
