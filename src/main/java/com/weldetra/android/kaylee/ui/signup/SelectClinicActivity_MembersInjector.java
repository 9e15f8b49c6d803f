/*
 * Writes a UserClient into a SelectClinicActivity's userClient field through one static method,
 * replacing any earlier value.
 */
package com.weldetra.android.kaylee.ui.signup;

import com.weldetra.android.kaylee.api.user.UserClient;

public final class SelectClinicActivity_MembersInjector {
  public static void injectUserClient(
      SelectClinicActivity instance, UserClient userClient) {
    instance.userClient = userClient;
  }
}
