/*
 * Declares the Dagger Android injector for BabyRegistryActivity, with a nested Factory that builds
 * one for a given activity.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryActivity;

import dagger.android.AndroidInjector;

public interface AppBinding_InjectBabyRegistryActivity$BabyRegistryActivitySubcomponent extends AndroidInjector<BabyRegistryActivity> {
  interface Factory extends AndroidInjector.Factory<BabyRegistryActivity> {
  }
}
