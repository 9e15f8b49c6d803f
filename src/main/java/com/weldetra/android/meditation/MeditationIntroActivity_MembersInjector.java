/*
 * Stores the given Thumbor in a MeditationIntroActivity's thumbor field, replacing any earlier
 * value.
 */
package com.weldetra.android.meditation;

import com.squareup.pollexor.Thumbor;

public final class MeditationIntroActivity_MembersInjector {
  public static void injectThumbor(MeditationIntroActivity instance, Thumbor thumbor) {
    instance.thumbor = thumbor;
  }
}
