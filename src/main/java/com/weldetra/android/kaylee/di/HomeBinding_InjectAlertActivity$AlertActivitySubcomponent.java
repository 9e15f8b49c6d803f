/*
 * Declares the Dagger Android injector for AlertActivity, with a nested Factory that creates it
 * per activity.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.alert.AlertActivity;

import dagger.android.AndroidInjector;

public interface HomeBinding_InjectAlertActivity$AlertActivitySubcomponent extends AndroidInjector<AlertActivity> {
  interface Factory extends AndroidInjector.Factory<AlertActivity> {
  }
}
