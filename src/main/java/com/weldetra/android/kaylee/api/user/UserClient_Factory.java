/*
 * Dagger factory that builds a new UserClient on each get(). It resolves the Context right away
 * but hands over the API provider itself, so each request resolves its own API instance.
 */
package com.weldetra.android.kaylee.api.user;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserClient_Factory implements Factory {
  public final Provider<Context> contextProvider;

  public final Provider<UserApiInternal> apiProvider;

  public UserClient_Factory(Provider<Context> contextProvider, Provider<UserApiInternal> apiProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public final Object get() {
    return new UserClient(contextProvider.get(), apiProvider);
  }

}
