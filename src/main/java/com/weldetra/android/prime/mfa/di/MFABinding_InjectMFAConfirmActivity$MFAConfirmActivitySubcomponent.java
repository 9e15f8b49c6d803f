/*
 * Declares the injector subcomponent for MFAConfirmActivity and its Factory, which creates one for
 * a given activity.
 */
package com.weldetra.android.prime.mfa.di;

import com.weldetra.android.prime.mfa.ui.MFAConfirmActivity;

import dagger.android.AndroidInjector;

public interface MFABinding_InjectMFAConfirmActivity$MFAConfirmActivitySubcomponent extends AndroidInjector<MFAConfirmActivity> {
  interface Factory extends AndroidInjector.Factory<MFAConfirmActivity> {}
}
