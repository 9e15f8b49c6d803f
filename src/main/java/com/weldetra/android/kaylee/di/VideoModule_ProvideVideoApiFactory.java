/*
 * Static bridge that asks a VideoModule for the VideoApi built from a Retrofit instance.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.video.rest.VideoApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class VideoModule_ProvideVideoApiFactory {
  public static VideoApi provideVideoApi(VideoModule instance, Retrofit retrofit) {
    // A null result from the module fails right here with this message, not later where the
    // VideoApi is used.
    return Preconditions.checkNotNull(instance.provideVideoApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
