/*
 * Dagger Android subcomponent contract that injects dependencies into a ShareStoryActivity; its
 * nested Factory builds an injector per activity instance.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.me.ShareStoryActivity;

import dagger.android.AndroidInjector;

public interface ProfileBinding_InjectShareStoryActivity$ShareStoryActivitySubcomponent extends AndroidInjector<ShareStoryActivity> {
  public interface Factory extends AndroidInjector.Factory<ShareStoryActivity> {}
}
