/*
 * Declares the Dagger Android injector for AppointmentFragment, with a nested Factory that creates
 * it per fragment.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.alert.AppointmentFragment;

import dagger.android.AndroidInjector;

public interface GGBinding_InjectAppointmentFragment$AppointmentFragmentSubcomponent extends AndroidInjector<AppointmentFragment> {
  interface Factory extends AndroidInjector.Factory<AppointmentFragment> {
  }
}
