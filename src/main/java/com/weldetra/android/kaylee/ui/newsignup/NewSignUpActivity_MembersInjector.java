/*
 * Static setters that each assign one supplied service, such as account, API, user, sync and
 * pub/sub objects, to the matching field of a NewSignUpActivity instance. Each method touches only
 * its own field and performs no validation, so the six calls are independent and their order does
 * not matter; passing null simply stores null.
 */
package com.weldetra.android.kaylee.ui.newsignup;

import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.api.BryoAPI;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.sync.Puller;

public final class NewSignUpActivity_MembersInjector {
  public static void injectNurtureAccounts(NewSignUpActivity instance,
      NurtureAccounts nurtureAccounts) {
    instance.nurtureAccounts = nurtureAccounts;
  }

  public static void injectUserClient(NewSignUpActivity instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void injectBryoAPI(NewSignUpActivity instance, BryoAPI bryoAPI) {
    instance.bryoAPI = bryoAPI;
  }

  public static void injectUserManager(NewSignUpActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectPuller(NewSignUpActivity instance, Puller puller) {
    instance.puller = puller;
  }

  public static void injectRNPubSub(NewSignUpActivity instance, RNPubSub rnPubSub) {
    instance.rnPubSub = rnPubSub;
  }
}
