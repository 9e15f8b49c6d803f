/*
 * Declares the Dagger Android injector for SelectClinicActivity, with a nested Factory that builds
 * one for a given activity.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.signup.SelectClinicActivity;

import dagger.android.AndroidInjector;

public interface AppBinding_InjectSelectClinicActivity$SelectClinicActivitySubcomponent extends AndroidInjector<SelectClinicActivity> {
  interface Factory extends AndroidInjector.Factory<SelectClinicActivity> {
  }
}
