/*
 * Dagger Android subcomponent contract that injects dependencies into a StatusChangeActivity; its
 * nested Factory builds one injector per activity instance.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.me.StatusChangeActivity;

import dagger.android.AndroidInjector;

public interface ProfileBinding_InjectStatusChangeActivity$StatusChangeActivitySubcomponent extends AndroidInjector<StatusChangeActivity> {
  public interface Factory extends AndroidInjector.Factory<StatusChangeActivity> {}
}
