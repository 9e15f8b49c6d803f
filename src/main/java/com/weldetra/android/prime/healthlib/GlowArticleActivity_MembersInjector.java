/*
 * Static helpers that write a GroupService and an IapAgent.Factory into a GlowArticleActivity's
 * fields; each call sets one field independently.
 */
package com.weldetra.android.prime.healthlib;

import com.weldetra.android.freeway.premium.IapAgent;
import com.weldetra.android.prime.community.rest.GroupService;

public final class GlowArticleActivity_MembersInjector {
  /**
   * This assigns the field directly, so the field must be visible to this package.
   */
  public static void injectGroupService(GlowArticleActivity instance, GroupService groupService) {
    instance.groupService = groupService;
  }

  public static void injectIapAgentFactory(GlowArticleActivity instance,
      IapAgent.Factory iapAgentFactory) {
    instance.iapAgentFactory = iapAgentFactory;
  }
}
