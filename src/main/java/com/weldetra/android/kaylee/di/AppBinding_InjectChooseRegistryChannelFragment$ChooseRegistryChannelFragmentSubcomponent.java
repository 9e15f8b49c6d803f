/*
 * Declares the Dagger Android injector for ChooseRegistryChannelFragment, plus a nested Factory
 * that creates an injector for a given fragment instance.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.babyregistry.ChooseRegistryChannelFragment;

import dagger.android.AndroidInjector;

public interface AppBinding_InjectChooseRegistryChannelFragment$ChooseRegistryChannelFragmentSubcomponent extends AndroidInjector<ChooseRegistryChannelFragment> {
  interface Factory extends AndroidInjector.Factory<ChooseRegistryChannelFragment> {
  }
}
