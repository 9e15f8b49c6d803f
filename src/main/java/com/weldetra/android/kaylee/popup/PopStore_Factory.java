/*
 * Builds a new PopStore from the application context each time get() is called; it holds the
 * context provider and caches nothing.
 */
package com.weldetra.android.kaylee.popup;

import android.content.Context;

import com.weldetra.android.kaylee.di.FreewayModule_ProvideApplicationContextFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PopStore_Factory implements Factory<PopStore> {
  public final Provider<Context> contextProvider;

  /**
   * The module's context factory is accepted because it can be stored as a Provider<Context>.
   */
  public PopStore_Factory(FreewayModule_ProvideApplicationContextFactory contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PopStore get() {
    PopStore instance = new PopStore(contextProvider.get());
    return instance;
  }
}
