/*
 * Creates the LogApiInternal proxy from the provided Retrofit and logs the module and Retrofit
 * hash codes first.
 */
package com.weldetra.android.kaylee.di

import com.weldetra.android.kaylee.api.log.LogApiInternal
import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit
import timber.log.Timber

public class AppModule_ProvideLogApiFactory(
  private val module: AppModule,
  private val retrofitProvider: Provider<Retrofit>,
) : Factory<LogApiInternal> {
  override fun get(): LogApiInternal {
    val retrofit = retrofitProvider.get()
    Timber.d("${module.hashCode()} provideLogApi retrofit@${retrofit.hashCode()}")
    return retrofit.create(LogApiInternal::class.java)
  }
}
