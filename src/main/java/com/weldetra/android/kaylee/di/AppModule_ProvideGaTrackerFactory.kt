/*
 * Returns FirebaseAnalytics.getInstance for the application held by the InstanceFactory. That
 * library call hands back one shared instance per process.
 */
package com.weldetra.android.kaylee.di

import com.weldetra.android.kaylee.NurtureApplication
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import javax.inject.Provider

public class AppModule_ProvideGaTrackerFactory(
  private val module: AppModule,
  applicationProvider: InstanceFactory<NurtureApplication>,
) : Factory<FirebaseAnalytics> {
  private val applicationProvider: Provider<NurtureApplication> = applicationProvider

  override fun get(): FirebaseAnalytics = FirebaseAnalytics.getInstance(applicationProvider.get())
}
