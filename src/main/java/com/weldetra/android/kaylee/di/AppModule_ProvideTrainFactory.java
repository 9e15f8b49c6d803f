/*
 * Supplies the Train binding by calling AppModule.provideTrain, which takes no dependencies, so
 * the factory holds only the module. Each get() calls the module again, and a null result throws
 * NullPointerException with the given message.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.trion.base.Train;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideTrainFactory implements Factory<Train> {
  private final AppModule module;

  public AppModule_ProvideTrainFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Train get() {
    return proxyProvideTrain(module);
  }

  public static AppModule_ProvideTrainFactory create(AppModule module) {
    return new AppModule_ProvideTrainFactory(module);
  }

  public static Train proxyProvideTrain(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideTrain(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
