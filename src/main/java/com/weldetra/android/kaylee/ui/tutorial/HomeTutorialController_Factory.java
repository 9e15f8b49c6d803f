/*
 * Builds HomeTutorialController objects for Dagger from two providers, one for an Android Context
 * and one for a UserManager. The providers are kept and read only when get() runs, so each call
 * asks both providers again and constructs a new controller.
 */
package com.weldetra.android.kaylee.ui.tutorial;

import android.content.Context;

import com.weldetra.android.kaylee.model.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeTutorialController_Factory implements Factory<HomeTutorialController> {
  private final Provider<Context> contextProvider;

  private final Provider<UserManager> userManagerProvider;

  public HomeTutorialController_Factory(Provider<Context> contextProvider,
      Provider<UserManager> userManagerProvider) {
    this.contextProvider = contextProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public HomeTutorialController get() {
    return new HomeTutorialController(contextProvider.get(), userManagerProvider.get());
  }

  /**
   * Static shortcut that does the same as calling the constructor.
   */
  public static HomeTutorialController_Factory create(Provider<Context> contextProvider,
      Provider<UserManager> userManagerProvider) {
    return new HomeTutorialController_Factory(contextProvider, userManagerProvider);
  }
}
