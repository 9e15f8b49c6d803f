/*
 * Dagger Android subcomponent contract that injects dependencies into a PriorLossActivity; its
 * nested Factory builds one injector per activity instance.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.healthprofile.PriorLossActivity;

import dagger.android.AndroidInjector;

public interface ProfileBinding_InjectPriorLossActivity$PriorLossActivitySubcomponent extends AndroidInjector<PriorLossActivity> {
  public interface Factory extends AndroidInjector.Factory<PriorLossActivity> {}
}
