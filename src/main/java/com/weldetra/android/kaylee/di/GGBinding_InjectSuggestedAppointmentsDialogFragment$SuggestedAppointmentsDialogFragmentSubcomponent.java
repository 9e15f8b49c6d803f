/*
 * Declares the Dagger Android injector for SuggestedAppointmentsDialogFragment, together with a
 * nested Factory that builds one for each dialog instance it is given.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.alert.SuggestedAppointmentsDialogFragment;

import dagger.android.AndroidInjector;

public interface GGBinding_InjectSuggestedAppointmentsDialogFragment$SuggestedAppointmentsDialogFragmentSubcomponent extends AndroidInjector<SuggestedAppointmentsDialogFragment> {
  interface Factory extends AndroidInjector.Factory<SuggestedAppointmentsDialogFragment> {
  }
}
