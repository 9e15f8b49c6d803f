/*
 * Declares the Dagger Android injector for the BabyRegistryFollowStep2A screen, together with a
 * nested Factory that creates it per instance.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryFollowStep2A;

import dagger.android.AndroidInjector;

public interface AppBinding_InjectBabyRegistryFollowStep2A$BabyRegistryFollowStep2ASubcomponent extends AndroidInjector<BabyRegistryFollowStep2A> {
  interface Factory extends AndroidInjector.Factory<BabyRegistryFollowStep2A> {
  }
}
