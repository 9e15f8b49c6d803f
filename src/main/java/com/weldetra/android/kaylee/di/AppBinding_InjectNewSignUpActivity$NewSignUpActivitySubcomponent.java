/*
 * Declares the Dagger Android injector for NewSignUpActivity, with a nested Factory that creates
 * it per activity.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.newsignup.NewSignUpActivity;

import dagger.android.AndroidInjector;

public interface AppBinding_InjectNewSignUpActivity$NewSignUpActivitySubcomponent extends AndroidInjector<NewSignUpActivity> {
  interface Factory extends AndroidInjector.Factory<NewSignUpActivity> {
  }
}
