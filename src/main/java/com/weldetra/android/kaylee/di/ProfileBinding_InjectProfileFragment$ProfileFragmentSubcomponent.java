/*
 * Dagger Android subcomponent contract that injects dependencies into a ProfileFragment; its
 * nested Factory builds an injector per fragment instance.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.me.ProfileFragment;

import dagger.android.AndroidInjector;

public interface ProfileBinding_InjectProfileFragment$ProfileFragmentSubcomponent extends AndroidInjector<ProfileFragment> {
  public interface Factory extends AndroidInjector.Factory<ProfileFragment> {}
}
