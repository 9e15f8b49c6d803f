/*
 * Writes the Thumbor URL builder straight into the step 2B screen's package-visible thumbor field.
 */
package com.weldetra.android.kaylee.ui.babyregistry;

import com.squareup.pollexor.Thumbor;

public final class BabyRegistryFollowStep2B_MembersInjector {
  public static void injectThumbor(BabyRegistryFollowStep2B instance, Thumbor thumbor) {
    instance.thumbor = thumbor;
  }
}
