/*
 * Supplies DbModel instances built from the context provider.
 */
package com.weldetra.android.kaylee.db;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DbModel_Factory implements Factory {
  public final Provider<Context> contextProvider;

  public DbModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    // Builds a new DbModel on each get; this factory keeps no instance of its own.
    return new DbModel(contextProvider.get());
  }
}
