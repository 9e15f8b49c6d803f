/*
 * Declares the injector subcomponent for MFACheckActivity and its Factory, which creates one for a
 * given activity.
 */
package com.weldetra.android.prime.mfa.di;

import com.weldetra.android.prime.mfa.ui.MFACheckActivity;

import dagger.android.AndroidInjector;

public interface MFABinding_InjectMFACheckActivity$MFACheckActivitySubcomponent extends AndroidInjector<MFACheckActivity> {
  interface Factory extends AndroidInjector.Factory<MFACheckActivity> {}
}
