/*
 * Writes each of five dependencies straight into the matching field of a GroupCreatorActivity, one
 * field per static method. The methods share no state and none reads another's field, so they may
 * be called in any order. Each call overwrites the previous value, and a null argument is stored
 * as given.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.file.PhotoStore;

public final class GroupCreatorActivity_MembersInjector {
  public static void injectGroupService(GroupCreatorActivity instance, GroupService groupService) {
    instance.groupService = groupService;
  }

  public static void injectPhotoStore(GroupCreatorActivity instance, PhotoStore photoStore) {
    instance.photoStore = photoStore;
  }

  public static void injectUserInfo(GroupCreatorActivity instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }

  public static void injectAccountMissingHandler(GroupCreatorActivity instance,
      AccountMissingHandler accountMissingHandler) {
    instance.accountMissingHandler = accountMissingHandler;
  }

  /**
   * The RNPubSub argument lands in the field named pubSub, so the parameter name and the field
   * name match here.
   */
  public static void injectPubSub(GroupCreatorActivity instance, RNPubSub pubSub) {
    instance.pubSub = pubSub;
  }
}
