/*
 * Dagger factory that builds a new EmailUsHelper on each get() call and fills its userManager
 * field from the provider.
 */
package com.weldetra.android.kaylee.ui.widget;

import com.weldetra.android.kaylee.model.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmailUsHelper_Factory implements Factory<EmailUsHelper> {
  public final Provider<UserManager> userManagerProvider;

  public EmailUsHelper_Factory(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public final EmailUsHelper get() {
    EmailUsHelper instance = new EmailUsHelper();
    instance.userManager = userManagerProvider.get();
    return instance;
  }
}
