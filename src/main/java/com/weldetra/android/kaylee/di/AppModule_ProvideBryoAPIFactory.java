/*
 * Calls the module's provideBryoAPI with the OkHttpClient provider and returns the result; if the
 * module returns null, Preconditions.checkNotNull fails with a fixed message.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.api.BryoAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideBryoAPIFactory {
  public static BryoAPI provideBryoAPI(AppModule instance, Provider<OkHttpClient> okHttpClient) {
    return Preconditions.checkNotNull(instance.provideBryoAPI(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
