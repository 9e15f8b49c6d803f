/*
 * Dagger factory that builds a UserInfoImpl from the context and accounts providers; each get()
 * call constructs a new instance with its own UserPref.
 */
package com.weldetra.android.kaylee.ui.community;

import android.content.Context;

import com.weldetra.android.kaylee.NurtureAccounts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserInfoImpl_Factory implements Factory<UserInfoImpl> {
  /**
   * Both providers are asked once per get() call.
   */
  public final Provider<Context> contextProvider;

  public final Provider<NurtureAccounts> accountsProvider;

  public UserInfoImpl_Factory(
      Provider<Context> contextProvider, Provider<NurtureAccounts> accountsProvider) {
    this.contextProvider = contextProvider;
    this.accountsProvider = accountsProvider;
  }

  @Override
  public UserInfoImpl get() {
    return new UserInfoImpl(contextProvider.get(), accountsProvider.get());
  }
}
