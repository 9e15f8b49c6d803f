/*
 * Implements a Dagger Factory that creates a new VideoConfigImpl on every get, using the Context
 * from the application context provider.
 */
package com.weldetra.android.kaylee.di

import android.content.Context
import com.weldetra.android.video.di.VideoConfigInterface
import dagger.internal.Factory
import javax.inject.Provider

class VideoModule_ProvideVideoConfigFactory
    (private val module: VideoModule, contextProvider: AppModule_ApplicationContextFactory) :
    Factory<VideoConfigInterface> {

  // Held under the Provider<Context> type, which AppModule_ApplicationContextFactory must satisfy
  // for this assignment to compile.
  private val contextProvider: Provider<Context> = contextProvider

  override fun get(): VideoConfigInterface {
    val context = this.contextProvider.get()
    return VideoConfigImpl(context)
  }
}
