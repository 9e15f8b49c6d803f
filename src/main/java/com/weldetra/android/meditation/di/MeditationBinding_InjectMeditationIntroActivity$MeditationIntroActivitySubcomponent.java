/*
 * Dagger subcomponent that injects a MeditationIntroActivity's members; the nested
 * @Subcomponent.Factory interface is how each subcomponent instance gets built.
 */
package com.weldetra.android.meditation.di;

import com.weldetra.android.meditation.MeditationIntroActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface MeditationBinding_InjectMeditationIntroActivity$MeditationIntroActivitySubcomponent extends AndroidInjector<MeditationIntroActivity> {
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<MeditationIntroActivity> {}
}
