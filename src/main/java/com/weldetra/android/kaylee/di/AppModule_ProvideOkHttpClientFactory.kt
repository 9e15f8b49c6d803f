/*
 * Builds the OkHttpClient from a builder taken from its provider. It appends the request
 * interceptor, then a logging interceptor set to NONE, then the certificate pinner from
 * RequestUtils. Because the interceptors run in the order they are added, the logging interceptor
 * sees the headers that the request interceptor already attached.
 */
package com.weldetra.android.kaylee.di

import android.os.Looper
import com.weldetra.android.trion.utils.RequestUtils
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

public class AppModule_ProvideOkHttpClientFactory(
  private val module: AppModule,
  private val requestInterceptorProvider: Provider<Interceptor>,
  private val builderProvider: Provider<OkHttpClient.Builder>,
) : Factory<OkHttpClient> {
  override fun get(): OkHttpClient {
    val requestInterceptor = requestInterceptorProvider.get()
    val builder = builderProvider.get()
    // Logs the main thread id beside the current thread id, showing whether the client is being
    // built on the main thread.
    Timber.d("${module.hashCode()} provideOkHttpClient ${Looper.getMainLooper().thread.id}:" +
        "${Thread.currentThread().id}")
    builder.addInterceptor(requestInterceptor)
    val loggingInterceptor = HttpLoggingInterceptor()
    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
    builder.addInterceptor(loggingInterceptor)
    val pinner: CertificatePinner = RequestUtils.certificatePinner()
    builder.certificatePinner(pinner)
    val client = builder.build()
    // Throws NullPointerException if build returned null.
    Preconditions.checkNotNullFromProvides(client)
    return client
  }
}
