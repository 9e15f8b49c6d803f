/*
 * Supplies the application as a Context by delegating to the Application factory. Both bindings
 * therefore resolve to the instance held in that factory.
 */
package com.weldetra.android.kaylee.di

import android.app.Application
import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider

public class AppModule_ApplicationContextFactory(
  private val module: AppModule,
  applicationProvider: AppModule_ApplicationFactory,
) : Factory<Context> {
  private val applicationProvider: Provider<Application> = applicationProvider

  override fun get(): Context = applicationProvider.get()
}
