/*
 * Supplies a Gson with default settings.
 */
package com.weldetra.android.kaylee.di;

import com.google.gson.Gson;

import dagger.internal.Factory;

public final class CommunityModule_ProvideGsonFactory implements Factory {
  public final CommunityModule module;

  public CommunityModule_ProvideGsonFactory(CommunityModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    // Returns a new default Gson on each call, so no state is shared between the clients that use
    // it.
    return new Gson();
  }
}
