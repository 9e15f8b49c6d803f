/*
 * Declares the Dagger Android injector for RootActivity, with a nested Factory that creates it.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.RootActivity;

import dagger.android.AndroidInjector;

public interface AppBinding_InjectRootActivity$RootActivitySubcomponent extends AndroidInjector<RootActivity> {
  interface Factory extends AndroidInjector.Factory<RootActivity> {
  }
}
