/*
 * Writes dependencies straight into a GroupItemViewHolder's fields. UserInfo and
 * AccountMissingHandler each go to two separate fields, one holding the instance and one holding a
 * Lazy wrapper, and these are set independently.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.Lazy;

public final class GroupItemViewHolder_MembersInjector {
  public static void injectUserInfo(GroupItemViewHolder instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }

  /**
   * Stores the Lazy wrapper itself in userInfoProvider, not its value. Dagger's Lazy builds the
   * UserInfo on the first get() and returns that same instance afterwards.
   */
  public static void injectUserInfoLazy(GroupItemViewHolder instance,
      Lazy<UserInfo> userInfoLazy) {
    instance.userInfoProvider = userInfoLazy;
  }

  public static void injectAccountMissingHandler(GroupItemViewHolder instance,
      AccountMissingHandler accountMissingHandler) {
    instance.accountMissingHandler = accountMissingHandler;
  }

  /**
   * As with userInfoProvider, only the Lazy wrapper is kept, and it is separate from
   * accountMissingHandler.
   */
  public static void injectAccountMissingHandlerLazy(GroupItemViewHolder instance,
      Lazy<AccountMissingHandler> accountMissingHandlerLazy) {
    instance.accountMissingHandlerProvider = accountMissingHandlerLazy;
  }

  public static void injectGroupService(GroupItemViewHolder instance, GroupService groupService) {
    instance.groupService = groupService;
  }
}
