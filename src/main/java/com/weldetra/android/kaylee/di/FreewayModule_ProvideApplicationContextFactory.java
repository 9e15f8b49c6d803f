/*
 * Exposes the application context from AppModule_ApplicationContextFactory to users of the Freeway
 * module.
 */
package com.weldetra.android.kaylee.di;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FreewayModule_ProvideApplicationContextFactory implements Factory {
  public final FreewayModule module;

  public final Provider<Context> contextProvider;

  public FreewayModule_ProvideApplicationContextFactory(FreewayModule module,
      AppModule_ApplicationContextFactory contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    Context context = contextProvider.get();
    // Refuses a null context with a NullPointerException, so consumers can rely on getting a
    // context.
    if (context == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return context;
  }
}
