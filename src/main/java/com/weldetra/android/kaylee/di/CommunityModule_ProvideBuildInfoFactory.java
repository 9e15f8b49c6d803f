/*
 * Supplies the module's BuildInfo; get and the static provideBuildInfo both return
 * instance.buildInfo().
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.prime.community.di.BuildInfo;

import dagger.internal.Factory;

public final class CommunityModule_ProvideBuildInfoFactory implements Factory<BuildInfo> {
  public final CommunityModule module;

  public CommunityModule_ProvideBuildInfoFactory(CommunityModule module) {
    this.module = module;
  }

  @Override
  public final BuildInfo get() {
    return provideBuildInfo(module);
  }

  /**
   * Can be called without a factory instance; get delegates to it with the stored module.
   */
  public static BuildInfo provideBuildInfo(CommunityModule instance) {
    return instance.buildInfo();
  }
}
