/*
 * Supplies a LinkIntentFactory for the AppModule binding.
 */
package com.weldetra.android.kaylee.di;

import dagger.internal.Factory;

import app.link.LinkIntentFactory;

public final class AppModule_ProvideLinkDispatcherIntentFactoryFactory implements Factory {
  public final AppModule module;

  public AppModule_ProvideLinkDispatcherIntentFactoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    // Returns a fresh LinkIntentFactory on each call, built without reading the module.
    return new LinkIntentFactory();
  }
}
