/*
 * Assigns the given MTInterface to a MeditationViewModel's mtInterface field, overwriting whatever
 * it held.
 */
package com.weldetra.android.meditation;

import com.weldetra.android.meditation.di.MTInterface;

public final class MeditationViewModel_MembersInjector {
  public static void injectMTInterface(MeditationViewModel instance,
      MTInterface mTInterface) {
    instance.mtInterface = mTInterface;
  }
}
