/*
 * Exposes the NurtureApplication held by a Dagger InstanceFactory under the Application type. Each
 * get returns that same stored instance.
 */
package com.weldetra.android.kaylee.di

import android.app.Application
import com.weldetra.android.kaylee.NurtureApplication
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import javax.inject.Provider

public class AppModule_ApplicationFactory(
  private val module: AppModule,
  applicationProvider: InstanceFactory<NurtureApplication>,
) : Factory<Application> {
  /**
   * Typed as Provider so that only get is used.
   */
  private val applicationProvider: Provider<NurtureApplication> = applicationProvider

  override fun get(): Application = applicationProvider.get()
}
