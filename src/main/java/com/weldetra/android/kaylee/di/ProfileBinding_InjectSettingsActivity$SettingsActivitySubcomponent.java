/*
 * Dagger Android subcomponent contract that injects dependencies into a SettingsActivity; its
 * nested Factory builds an injector per activity instance.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.me.SettingsActivity;

import dagger.android.AndroidInjector;

public interface ProfileBinding_InjectSettingsActivity$SettingsActivitySubcomponent extends AndroidInjector<SettingsActivity> {
  public interface Factory extends AndroidInjector.Factory<SettingsActivity> {}
}
