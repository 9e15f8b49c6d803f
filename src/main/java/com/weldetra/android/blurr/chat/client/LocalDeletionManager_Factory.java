/*
 * Creates a new LocalDeletionManager on each get, passing the current context value but the
 * UserInfo provider itself. The user is therefore looked up again each time the manager builds its
 * preference key, not once when the manager is created.
 */
package com.weldetra.android.blurr.chat.client;

import android.content.Context;

import com.weldetra.android.prime.user.UserInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalDeletionManager_Factory implements Factory<LocalDeletionManager> {

  private final Provider<Context> contextProvider;

  private final Provider<UserInfo> userInfoProvider;

  public LocalDeletionManager_Factory(
      Provider<Context> contextProvider, Provider<UserInfo> userInfoProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
  }

  @Override
  public LocalDeletionManager get() {
    return new LocalDeletionManager(contextProvider.get(), userInfoProvider);
  }

  public static Factory<LocalDeletionManager> create(
      Provider<Context> contextProvider, Provider<UserInfo> userInfoProvider) {
    return new LocalDeletionManager_Factory(contextProvider, userInfoProvider);
  }
}
