/*
 * Static setters that each store one dependency into a package-private field of WelcomeActivity.
 * They assign directly with no checks, so a null argument leaves that field null. WelcomeActivity
 * calls AndroidInjection.inject at the start of onCreate, and later code there reads these fields.
 */
package com.weldetra.android.kaylee.ui.landing;

import android.app.Application;

import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.api.BryoAPI;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.sync.Puller;

public final class WelcomeActivity_MembersInjector {
  /**
   * application is read only by logLoginEvents, which passes it to the analytics SDKs.
   */
  public static void injectApplication(WelcomeActivity instance, Application application) {
    instance.application = application;
  }

  public static void injectBryoApi(WelcomeActivity instance, BryoAPI bryoApi) {
    instance.bryoApi = bryoApi;
  }

  public static void injectNurtureAccounts(WelcomeActivity instance, NurtureAccounts nurtureAccounts) {
    instance.nurtureAccounts = nurtureAccounts;
  }

  /**
   * puller is used by both sign-in paths to pull user data before leaving the screen.
   */
  public static void injectPuller(WelcomeActivity instance, Puller puller) {
    instance.puller = puller;
  }

  public static void injectRnPubSub(WelcomeActivity instance, RNPubSub rnPubSub) {
    instance.rnPubSub = rnPubSub;
  }

  public static void injectUserClient(WelcomeActivity instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void injectUserManager(WelcomeActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
