/*
 * Assigns a supplied UserClient to the userClient field of an
 * OnboardingPromoBrAlreadyHaveFragment.
 */
package com.weldetra.android.kaylee.ui.signup;

import com.weldetra.android.kaylee.api.user.UserClient;

public final class OnboardingPromoBrAlreadyHaveFragment_MembersInjector {
  public static void injectUserClient(OnboardingPromoBrAlreadyHaveFragment instance,
      UserClient userClient) {
    // Each call replaces whatever reference the field held before.
    instance.userClient = userClient;
  }
}
