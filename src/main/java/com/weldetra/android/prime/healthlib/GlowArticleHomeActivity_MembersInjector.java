/*
 * Static helpers write an IapAgent.Factory and a GroupService straight into a
 * GlowArticleHomeActivity's fields, and since each touches only its own field, they can run in any
 * order.
 */
package com.weldetra.android.prime.healthlib;

import com.weldetra.android.freeway.premium.IapAgent;
import com.weldetra.android.prime.community.rest.GroupService;

/**
 * this is created by dagger2
 */

public final class GlowArticleHomeActivity_MembersInjector {
  public static void injectIapAgentFactory(GlowArticleHomeActivity instance,
      IapAgent.Factory iapAgentFactory) {
    // Plain assignment with no null check, so passing null leaves the field null.
    instance.iapAgentFactory = iapAgentFactory;
  }

  public static void injectGroupService(GlowArticleHomeActivity instance,
      GroupService groupService) {
    instance.groupService = groupService;
  }
}
