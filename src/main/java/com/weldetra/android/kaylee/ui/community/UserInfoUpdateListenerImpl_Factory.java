/*
 * Builds a new UserInfoUpdateListenerImpl on every get, asking the context provider for a context
 * each time; create is a static shortcut for the constructor.
 */
package com.weldetra.android.kaylee.ui.community;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserInfoUpdateListenerImpl_Factory implements Factory<UserInfoUpdateListenerImpl> {
  private final Provider<Context> contextProvider;

  public UserInfoUpdateListenerImpl_Factory(Provider<Context> contextProvider) {  
    // With assertions disabled, a null provider is accepted here and fails at the first get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserInfoUpdateListenerImpl get() {  
    return new UserInfoUpdateListenerImpl(contextProvider.get());
  }

  public static Factory<UserInfoUpdateListenerImpl> create(Provider<Context> contextProvider) {  
    return new UserInfoUpdateListenerImpl_Factory(contextProvider);
  }
}
