/*
 * Creates a new AdPrefs from the application context on each get call. The Gson provider is also
 * called, after construction, but its value is not handed to the prefs.
 */
package com.weldetra.android.prime.ad;

import android.content.Context;

import com.weldetra.android.kaylee.di.AppModule_ApplicationContextFactory;
import com.weldetra.android.kaylee.di.CommunityModule_ProvideGsonFactory;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdPrefs_Factory implements Factory {
  public final Provider<Context> contextProvider;

  public final Provider<Gson> gsonProvider;

  public AdPrefs_Factory(AppModule_ApplicationContextFactory contextProvider, CommunityModule_ProvideGsonFactory gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public final Object get() {
    AdPrefs prefs = new AdPrefs(contextProvider.get());
    gsonProvider.get();
    return prefs;
  }
}
