/*
 * Dagger Android subcomponent contract that injects dependencies into a UserProfileActivity; its
 * nested Factory builds one injector per activity instance.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.me.UserProfileActivity;

import dagger.android.AndroidInjector;

public interface ProfileBinding_InjectUserProfileActivity$UserProfileActivitySubcomponent extends AndroidInjector<UserProfileActivity> {
  public interface Factory extends AndroidInjector.Factory<UserProfileActivity> {}
}
