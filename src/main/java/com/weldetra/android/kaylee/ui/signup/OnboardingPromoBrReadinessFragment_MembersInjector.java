/*
 * Assigns a supplied UserClient to the userClient field of an OnboardingPromoBrReadinessFragment.
 */
package com.weldetra.android.kaylee.ui.signup;

import com.weldetra.android.kaylee.api.user.UserClient;

public final class OnboardingPromoBrReadinessFragment_MembersInjector {
  public static void injectUserClient(OnboardingPromoBrReadinessFragment instance,
      UserClient userClient) {
    // The reference is stored as given, replacing any earlier value.
    instance.userClient = userClient;
  }
}
