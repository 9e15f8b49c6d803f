/*
 * Declares the Dagger Android injector for GcmReceiverService, with a nested Factory that creates
 * it per service.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.notification.GcmReceiverService;

import dagger.android.AndroidInjector;

public interface AppBinding_InjectGcmReceiverService$GcmReceiverServiceSubcomponent extends AndroidInjector<GcmReceiverService> {
  interface Factory extends AndroidInjector.Factory<GcmReceiverService> {
  }
}
