package com.weldetra.android.kaylee.di

import com.weldetra.android.video.rest.VideoApi
import dagger.Module
import retrofit2.Retrofit

/**
 * Dagger module for the video feed; VideoModule_ProvideVideoConfigFactory provides its config.
 */
@Module
class VideoModule {
  fun provideVideoApi(retrofit: Retrofit): VideoApi = retrofit.create(VideoApi::class.java)
}
