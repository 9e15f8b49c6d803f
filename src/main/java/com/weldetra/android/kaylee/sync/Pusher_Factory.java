/*
 * Dagger factory that builds a new Pusher on each get(). It resolves context, DbModel, SyncManager
 * and UserManager during get(). The user API provider is passed as is, into Pusher's
 * Provider<UserApiInternal> field, which push2 resolves on each push.
 */
package com.weldetra.android.kaylee.sync;

import android.content.Context;

import com.weldetra.android.kaylee.api.user.UserApiInternal;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Pusher_Factory implements Factory<Pusher> {
  public final Provider<Context> contextProvider;

  public final Provider<UserApiInternal> userApiProvider;

  public final Provider<DbModel> dbProvider;

  public final Provider<SyncManager> syncManagerProvider;

  public final Provider<UserManager> userManagerProvider;

  /**
   * Accepts a plain Provider<Context>, whereas the other factories here take the
   * application-context factory type.
   */
  public Pusher_Factory(Provider<Context> contextProvider,
      Provider<UserApiInternal> userApiProvider, Provider<DbModel> dbProvider,
      Provider<SyncManager> syncManagerProvider, Provider<UserManager> userManagerProvider) {
    this.contextProvider = contextProvider;
    this.userApiProvider = userApiProvider;
    this.dbProvider = dbProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public final Pusher get() {
    return new Pusher(
        contextProvider.get(),
        userApiProvider,
        dbProvider.get(),
        syncManagerProvider.get(),
        userManagerProvider.get()
        );
  }
}
