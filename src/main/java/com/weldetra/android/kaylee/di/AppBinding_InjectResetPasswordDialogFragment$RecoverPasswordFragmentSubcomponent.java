/*
 * Declares the Dagger Android injector for RecoverPasswordFragment, with a nested Factory that
 * builds one for a given fragment.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.signin.RecoverPasswordFragment;

import dagger.android.AndroidInjector;

public interface AppBinding_InjectResetPasswordDialogFragment$RecoverPasswordFragmentSubcomponent extends AndroidInjector<RecoverPasswordFragment> {
  interface Factory extends AndroidInjector.Factory<RecoverPasswordFragment> {
  }
}
