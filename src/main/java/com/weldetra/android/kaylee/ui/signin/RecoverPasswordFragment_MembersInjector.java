/*
 * Assigns the UserClient that RecoverPasswordFragment uses by writing straight into its userClient
 * field.
 */
package com.weldetra.android.kaylee.ui.signin;

import com.weldetra.android.kaylee.api.user.UserClient;

public final class RecoverPasswordFragment_MembersInjector {

  public static void injectUserClient(RecoverPasswordFragment instance, UserClient userClient) {
    instance.userClient = userClient;
  }
}
