/*
 * Static setters that store injected user info, a React pub-sub instance and Lazy wrappers for the
 * account-missing handler and the group service into fields of a given TopicDetailRnFragment.
 */
package com.weldetra.android.prime.community.rn;

import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.Lazy;

public final class TopicDetailRnFragment_MembersInjector {
  public static void injectUserInfo(TopicDetailRnFragment instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }

  public static void injectAccountMissingHandlerLazy(TopicDetailRnFragment instance,
      Lazy<AccountMissingHandler> accountMissingHandlerLazy) {
    // The field receives the Lazy itself rather than a resolved handler, so the handler is
    // obtained only when the fragment calls get on it.
    instance.accountMissingHandler = accountMissingHandlerLazy;
  }

  public static void injectRnPubSub(TopicDetailRnFragment instance, RNPubSub rnPubSub) {
    instance.rnPubSub = rnPubSub;
  }

  public static void injectGroupServiceLazy(TopicDetailRnFragment instance,
      Lazy<GroupService> groupServiceLazy) {
    instance.groupService = groupServiceLazy;
  }
}
