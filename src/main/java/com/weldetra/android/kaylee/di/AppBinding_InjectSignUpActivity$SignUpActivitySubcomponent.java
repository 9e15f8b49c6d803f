/*
 * Declares the Dagger Android injector for SignUpActivity, with a nested Factory that creates it
 * per activity.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.signup.SignUpActivity;

import dagger.android.AndroidInjector;

public interface AppBinding_InjectSignUpActivity$SignUpActivitySubcomponent extends AndroidInjector<SignUpActivity> {
  interface Factory extends AndroidInjector.Factory<SignUpActivity> {
  }
}
