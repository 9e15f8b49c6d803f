/*
 * Supplies BuildConfigInfo by calling SwerveModule.buildConfigInfo() on each get() without storing
 * the result, and turns a null into a NullPointerException.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.swerve.di.BuildConfigInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} generated from SwerveModule.
 */
public final class SwerveModule_ProvideBuildConfigInfoFactory
    implements Factory<BuildConfigInfo> {
  private final SwerveModule module;

  public SwerveModule_ProvideBuildConfigInfoFactory(
      SwerveModule module) {
    // Checked only when assertions are enabled; otherwise a null module is stored and fails at
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public BuildConfigInfo get() {
    return Preconditions.checkNotNull(
        module.buildConfigInfo(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BuildConfigInfo> create(
      SwerveModule module) {
    return new SwerveModule_ProvideBuildConfigInfoFactory(module);
  }
}
