/*
 * Declares the Dagger Android injector for ReminderFragment, with a nested Factory that creates it
 * per fragment.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.alert.ReminderFragment;

import dagger.android.AndroidInjector;

public interface GGBinding_InjectReminderFragment$ReminderFragmentSubcomponent extends AndroidInjector<ReminderFragment> {
  interface Factory extends AndroidInjector.Factory<ReminderFragment> {
  }
}
