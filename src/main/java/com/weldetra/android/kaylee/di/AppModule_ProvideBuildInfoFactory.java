/*
 * Supplies BuildInfo by calling AppModule.buildInfo() on every get(), without caching, and rejects
 * a null result with a NullPointerException.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.prime.community.di.BuildInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} generated from AppModule.
 */
public final class AppModule_ProvideBuildInfoFactory implements Factory<BuildInfo> {
  private final AppModule module;

  public AppModule_ProvideBuildInfoFactory(AppModule module) {
    // Checked only when assertions are enabled; otherwise a null module fails later, at get().
    assert module != null;
    this.module = module;
  }

  @Override
  public BuildInfo get() {
    return Preconditions.checkNotNull(
        module.buildInfo(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BuildInfo> create(AppModule module) {
    return new AppModule_ProvideBuildInfoFactory(module);
  }
}
