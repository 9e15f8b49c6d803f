/*
 * Declares the Dagger Android injector for WhichClinicFragment, with a nested Factory that creates
 * it per fragment.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.signup.WhichClinicFragment;

import dagger.android.AndroidInjector;

public interface AppBinding_InjectWhichClinicFragment$WhichClinicFragmentSubcomponent extends AndroidInjector<WhichClinicFragment> {
  interface Factory extends AndroidInjector.Factory<WhichClinicFragment> {
  }
}
