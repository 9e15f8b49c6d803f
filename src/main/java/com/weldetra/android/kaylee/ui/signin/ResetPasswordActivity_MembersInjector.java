/*
 * Supplies ResetPasswordActivity with its dependencies through four static setters, each writing
 * one argument straight into the matching field. The setters share no state and do not depend on
 * each other, so they can run in any order. They must all run before the activity reads accounts,
 * userClient, userManager or puller.
 */
package com.weldetra.android.kaylee.ui.signin;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.sync.Puller;

public final class ResetPasswordActivity_MembersInjector {

  public static void injectAccounts(ResetPasswordActivity instance, NurtureAccounts accounts) {
    instance.accounts = accounts;
  }

  public static void injectUserClient(ResetPasswordActivity instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void injectUserManager(ResetPasswordActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectPuller(ResetPasswordActivity instance, Puller puller) {
    instance.puller = puller;
  }
}
