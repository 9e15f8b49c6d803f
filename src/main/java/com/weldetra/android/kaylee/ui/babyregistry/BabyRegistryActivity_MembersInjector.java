/*
 * Writes the activity's Thumbor URL builder and user client straight into its package-visible
 * fields, one static method per dependency.
 */
package com.weldetra.android.kaylee.ui.babyregistry;

import com.weldetra.android.kaylee.api.user.UserClient;
import com.squareup.pollexor.Thumbor;

public final class BabyRegistryActivity_MembersInjector {
  public static void injectThumbor(BabyRegistryActivity instance, Thumbor thumbor) {
    instance.thumbor = thumbor;
  }

  public static void injectUserClient(BabyRegistryActivity instance, UserClient userClient) {
    instance.userClient = userClient;
  }
}
