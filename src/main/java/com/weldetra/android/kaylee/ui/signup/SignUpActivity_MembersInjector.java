/*
 * Fills the dependency fields of a SignUpActivity, one static method per field, each storing its
 * argument directly on the given instance. The methods share no state but that instance and need
 * no fixed call order.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.app.Application;

import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.sync.Puller;

/**
 * Has no state of its own, so calling an inject method again just overwrites the earlier value.
 */
public final class SignUpActivity_MembersInjector {
  public static void injectApplication(SignUpActivity instance, Application application) {
    instance.application = application;
  }

  public static void injectUserClient(SignUpActivity instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void injectNurtureAccounts(SignUpActivity instance, NurtureAccounts nurtureAccounts) {
    instance.nurtureAccounts = nurtureAccounts;
  }

  public static void injectPuller(SignUpActivity instance, Puller puller) {
    instance.puller = puller;
  }

  public static void injectUserManager(SignUpActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  /**
   * The argument, null included, is stored unchanged.
   */
  public static void injectPubSub(SignUpActivity instance, RNPubSub pubSub) {
    instance.pubSub = pubSub;
  }
}
