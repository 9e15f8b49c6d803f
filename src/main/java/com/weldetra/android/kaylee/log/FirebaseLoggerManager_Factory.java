/*
 * Dagger factory for FirebaseLoggerManager. Each get() call takes one FirebaseAnalytics and one
 * Context from the stored providers and passes them to a new instance, so this factory caches
 * nothing.
 */
package com.weldetra.android.kaylee.log;

import android.content.Context;

import com.weldetra.android.kaylee.di.AppModule_ApplicationContextFactory;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseLoggerManager_Factory implements Factory<FirebaseLoggerManager> {
  public final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public final Provider<Context> contextProvider;

  /**
   * The context provider arrives as the app module's application-context factory and is stored
   * under the general Provider<Context> type.
   */
  public FirebaseLoggerManager_Factory(Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      AppModule_ApplicationContextFactory contextProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseLoggerManager get() {
    return new FirebaseLoggerManager(firebaseAnalyticsProvider.get(), contextProvider.get());
  }
}
