/*
 * Dagger factory for NotificationButtonActionDispatcher that uses field injection. get() calls the
 * no-argument constructor, then assigns dbModel, userManager and emailUsHelper from their
 * providers before returning the instance.
 */
package com.weldetra.android.kaylee.link;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.ui.widget.EmailUsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationButtonActionDispatcher_Factory
    implements Factory {
  public final Provider<DbModel> dbModelProvider;

  public final Provider<UserManager> userManagerProvider;

  public final Provider<EmailUsHelper> emailUsHelperProvider;

  public NotificationButtonActionDispatcher_Factory(Provider<DbModel> dbModelProvider,
      Provider<UserManager> userManagerProvider, Provider<EmailUsHelper> emailUsHelperProvider) {
    this.dbModelProvider = dbModelProvider;
    this.userManagerProvider = userManagerProvider;
    this.emailUsHelperProvider = emailUsHelperProvider;
  }

  @Override
  public final Object get() {
    // The fields are set only after construction, so the dispatcher's constructor cannot use them.
    // Each get() yields a new instance holding whatever each provider returns.
    NotificationButtonActionDispatcher instance = new NotificationButtonActionDispatcher();
    instance.dbModel = dbModelProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.emailUsHelper = emailUsHelperProvider.get();
    return instance;
  }
}
