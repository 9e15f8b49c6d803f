/*
 * Static helpers that write an Application and a Pusher straight into a HealInfoPastActivity's
 * fields, one method per field.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.app.Application;

import com.weldetra.android.kaylee.sync.Pusher;

public final class HealInfoPastActivity_MembersInjector {
  public static void injectApplication(
      HealInfoPastActivity instance, Application application) {
    // This is a plain field write, so it replaces any earlier value, even with null.
    instance.application = application;
  }

  public static void injectPusher(
      HealInfoPastActivity instance, Pusher pusher) {
    instance.pusher = pusher;
  }
}
