/*
 * Supplies SignInActivity with its six non-view dependencies (API client, user manager, puller,
 * accounts, pub-sub and application) through static setters. Each setter writes one value straight
 * into a field, and the setters can run in any order. All of them must run before the login flow
 * uses those fields, which onCreate arranges by calling AndroidInjection.inject first.
 */
package com.weldetra.android.kaylee.ui.signin;

import android.app.Application;

import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.sync.Puller;

public final class SignInActivity_MembersInjector {

  public static void injectUserClient(SignInActivity instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void injectUserManager(SignInActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectPuller(SignInActivity instance, Puller puller) {
    instance.puller = puller;
  }

  public static void injectAccounts(SignInActivity instance, NurtureAccounts accounts) {
    instance.accounts = accounts;
  }

  public static void injectPubSub(SignInActivity instance, RNPubSub pubSub) {
    instance.pubSub = pubSub;
  }

  public static void injectApplication(SignInActivity instance, Application application) {
    instance.application = application;
  }
}
