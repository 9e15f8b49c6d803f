/*
 * Declares the Dagger Android injector for AppointmentEditorDialogFragment, together with a nested
 * Factory that builds one for a given dialog instance.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.alert.AppointmentEditorDialogFragment;

import dagger.android.AndroidInjector;

public interface GGBinding_InjectAppointmentEditorDialogFragment$AppointmentEditorDialogFragmentSubcomponent extends AndroidInjector<AppointmentEditorDialogFragment> {
  interface Factory extends AndroidInjector.Factory<AppointmentEditorDialogFragment> {
  }
}
