/*
 * Assigns the given MTInterface to an AudioPlaybackService's mtInterface field, overwriting
 * whatever it held.
 */
package com.weldetra.android.meditation.audio.service;

import com.weldetra.android.meditation.di.MTInterface;

public final class AudioPlaybackService_MembersInjector {
  public static void injectMTInterface(AudioPlaybackService instance,
      MTInterface mTInterface) {
    instance.mtInterface = mTInterface;
  }
}
