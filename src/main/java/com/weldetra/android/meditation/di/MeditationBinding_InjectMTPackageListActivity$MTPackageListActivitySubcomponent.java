/*
 * Dagger subcomponent that injects an MTPackageListActivity's members; the nested
 * @Subcomponent.Factory interface is how each subcomponent instance gets built.
 */
package com.weldetra.android.meditation.di;

import com.weldetra.android.meditation.MTPackageListActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface MeditationBinding_InjectMTPackageListActivity$MTPackageListActivitySubcomponent extends AndroidInjector<MTPackageListActivity> {
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<MTPackageListActivity> {}
}
