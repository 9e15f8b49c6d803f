/*
 * Assigns the given UserClient to the fragment's userClient field, replacing any reference stored
 * there before.
 */
package com.weldetra.android.kaylee.ui.signup;

import com.weldetra.android.kaylee.api.user.UserClient;

public final class BrIntentGiftingFragment_MembersInjector {
  public static void injectUserClient(BrIntentGiftingFragment instance, UserClient userClient) {
    instance.userClient = userClient;
  }
}
