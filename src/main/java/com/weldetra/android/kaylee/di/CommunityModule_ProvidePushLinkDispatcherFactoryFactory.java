/*
 * Supplies whatever the module's pushLinkDispatcherFactory returns.
 */
package com.weldetra.android.kaylee.di;

import dagger.internal.Factory;

public final class CommunityModule_ProvidePushLinkDispatcherFactoryFactory implements Factory {
  public final CommunityModule module;

  public CommunityModule_ProvidePushLinkDispatcherFactoryFactory(CommunityModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    // Calls the module afresh on each get; any reuse of the result is up to the module.
    return module.pushLinkDispatcherFactory();
  }
}
