/*
 * Dagger subcomponent that injects a MeditationViewModel's members; its nested Factory, marked
 * @Subcomponent.Factory, is how each instance is built.
 */
package com.weldetra.android.meditation.di;

import com.weldetra.android.meditation.MeditationViewModel;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface MeditationBinding_InjectMeditationViewModel$MeditationViewModelSubcomponent extends AndroidInjector<MeditationViewModel> {
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<MeditationViewModel> {}
}
