/*
 * Creates the PhotoApi proxy from the provided Retrofit and logs the module and Retrofit hash
 * codes first.
 */
package com.weldetra.android.kaylee.di

import com.weldetra.android.kaylee.api.photo.PhotoApi
import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit
import timber.log.Timber

public class AppModule_ProvidePhotoApiFactory(
  private val module: AppModule,
  private val retrofitProvider: Provider<Retrofit>,
) : Factory<PhotoApi> {
  override fun get(): PhotoApi {
    val retrofit = retrofitProvider.get()
    Timber.d("${module.hashCode()} providePhotoApi retrofit@${retrofit.hashCode()}")
    return retrofit.create(PhotoApi::class.java)
  }
}
