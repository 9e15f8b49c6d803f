/*
 * Supplies the result of the module's provideMeditationImpl.
 */
package com.weldetra.android.kaylee.di;

import dagger.internal.Factory;

public final class FreewayModule_ProvideMeditationImplFactory implements Factory {
  public final FreewayModule module;

  public FreewayModule_ProvideMeditationImplFactory(FreewayModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    // Calls the module again on each get; any reuse is the module's choice.
    return module.provideMeditationImpl();
  }
}
