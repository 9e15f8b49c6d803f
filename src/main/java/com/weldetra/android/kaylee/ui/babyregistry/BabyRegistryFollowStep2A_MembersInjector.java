/*
 * Writes the step 2A screen's Thumbor URL builder and user client straight into its
 * package-visible fields, one static method each.
 */
package com.weldetra.android.kaylee.ui.babyregistry;

import com.weldetra.android.kaylee.api.user.UserClient;
import com.squareup.pollexor.Thumbor;

public final class BabyRegistryFollowStep2A_MembersInjector {
  public static void injectThumbor(BabyRegistryFollowStep2A instance, Thumbor thumbor) {
    instance.thumbor = thumbor;
  }

  public static void injectUserClient(BabyRegistryFollowStep2A instance, UserClient userClient) {
    instance.userClient = userClient;
  }
}
