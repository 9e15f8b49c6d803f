/*
 * Dagger subcomponent that injects an AudioPlaybackService's members; its nested Factory, marked
 * @Subcomponent.Factory, is how each subcomponent instance gets built.
 */
package com.weldetra.android.meditation.di;

import com.weldetra.android.meditation.audio.service.AudioPlaybackService;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface MeditationBinding_InjectAudioPlaybackService$AudioPlaybackServiceSubcomponent extends AndroidInjector<AudioPlaybackService> {
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<AudioPlaybackService> {}
}
