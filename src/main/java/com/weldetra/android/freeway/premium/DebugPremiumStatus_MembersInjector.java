/*
 * Static helpers that write an IapAgent factory and a user plan manager straight into the matching
 * fields of a DebugPremiumStatus instance.
 */
package com.weldetra.android.freeway.premium;

public final class DebugPremiumStatus_MembersInjector {
  public static void injectIapAgentFactory(DebugPremiumStatus instance,
      IapAgent.Factory iapAgentFactory) {
    instance.iapAgentFactory = iapAgentFactory;
  }

  public static void injectUserPlanManager(DebugPremiumStatus instance,
      RNUserPlanManager userPlanManager) {
    instance.userPlanManager = userPlanManager;
  }
}
