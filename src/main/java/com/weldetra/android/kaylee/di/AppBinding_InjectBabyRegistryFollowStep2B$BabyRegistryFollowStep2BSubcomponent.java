/*
 * Declares the Dagger Android injector for the BabyRegistryFollowStep2B screen, together with a
 * nested Factory that creates it per instance.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryFollowStep2B;

import dagger.android.AndroidInjector;

public interface AppBinding_InjectBabyRegistryFollowStep2B$BabyRegistryFollowStep2BSubcomponent extends AndroidInjector<BabyRegistryFollowStep2B> {
  interface Factory extends AndroidInjector.Factory<BabyRegistryFollowStep2B> {
  }
}
