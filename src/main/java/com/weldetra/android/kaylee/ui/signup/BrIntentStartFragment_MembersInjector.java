/*
 * Stores the supplied UserClient in the start fragment's userClient field, overwriting whatever
 * reference it held before.
 */
package com.weldetra.android.kaylee.ui.signup;

import com.weldetra.android.kaylee.api.user.UserClient;

public final class BrIntentStartFragment_MembersInjector {
  public static void injectUserClient(BrIntentStartFragment instance, UserClient userClient) {
    instance.userClient = userClient;
  }
}
