/*
 * Declares the Dagger Android injector for BabyRegistryViewModel, with a nested Factory that
 * builds one for each view model.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryViewModel;

import dagger.android.AndroidInjector;

public interface AppBinding_InjectBabyRegistryViewModel$BabyRegistryViewModelSubcomponent extends AndroidInjector<BabyRegistryViewModel> {
  interface Factory extends AndroidInjector.Factory<BabyRegistryViewModel> {
  }
}
