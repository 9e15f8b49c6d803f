/*
 * Writes the Thumbor URL builder straight into the fragment's package-visible thumbor field.
 */
package com.weldetra.android.kaylee.ui.babyregistry;

import com.squareup.pollexor.Thumbor;

public final class ChooseRegistryChannelFragment_MembersInjector {
  public static void injectThumbor(ChooseRegistryChannelFragment instance, Thumbor thumbor) {
    instance.thumbor = thumbor;
  }
}
