/*
 * Declares the Dagger Android injector for NotificationFragment, with a nested Factory that
 * creates it per fragment.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.alert.NotificationFragment;

import dagger.android.AndroidInjector;

public interface GGBinding_InjectNotificationFragment$NotificationFragmentSubcomponent extends AndroidInjector<NotificationFragment> {
  interface Factory extends AndroidInjector.Factory<NotificationFragment> {
  }
}
