package com.weldetra.android.kaylee.di;

import com.squareup.pollexor.Thumbor;
import com.weldetra.android.trion.utils.RequestUtils;

import dagger.internal.Factory;

public final class AppModule_ProvideThumborFactory implements Factory<Thumbor> {
  private final AppModule module;

  public AppModule_ProvideThumborFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Thumbor get() {
    return provideThumbor(module);
  }

  /**
   * Returns a new Thumbor on every call.
   */
  public static Thumbor provideThumbor(AppModule instance) {
    // No Thumbor host is named in the code; the app's picture host (pic.app.example) serves as it,
    // under the backend stand-in when nurture.api.base names one.
    return Thumbor.create(RequestUtils.apiBaseUrl("https://pic.app.example/"));
  }
}
