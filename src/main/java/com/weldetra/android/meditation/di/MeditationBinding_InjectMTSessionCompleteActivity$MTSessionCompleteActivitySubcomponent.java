/*
 * Dagger subcomponent that injects members into an MTSessionCompleteActivity; its nested Factory,
 * marked @Subcomponent.Factory, is how each subcomponent instance is created.
 */
package com.weldetra.android.meditation.di;

import com.weldetra.android.meditation.MTSessionCompleteActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface MeditationBinding_InjectMTSessionCompleteActivity$MTSessionCompleteActivitySubcomponent extends AndroidInjector<MTSessionCompleteActivity> {
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<MTSessionCompleteActivity> {}
}
