/*
 * Dagger factory for the Retrofit instance that the IapApi factory turns into an API interface.
 * get resolves OkHttp, Gson and build info from their providers and hands them to the static
 * provideBryoRetrofit, which callers can also use directly. The Retrofit uses a Gson converter and
 * RxErrorHandlingCallAdapterFactory.
 */
package com.weldetra.android.prime.di

import com.weldetra.android.prime.community.di.BuildInfo
import com.weldetra.android.trion.rx.RxErrorHandlingCallAdapterFactory
import com.google.gson.Gson
import dagger.internal.Factory
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class PrimeModule_ProvideBryoRestAdapterFactory(
  val module: PrimeModule,
  val okHttpClient: Provider<OkHttpClient>,
  val gson: Provider<Gson>,
  val buildInfo: Provider<BuildInfo>
) : Factory<Retrofit> {
  override fun get(): Retrofit {
    return provideBryoRetrofit(module, okHttpClient.get(), gson.get(), buildInfo.get())
  }

  companion object {
    @JvmStatic
    fun provideBryoRetrofit(
      instance: PrimeModule,
      okHttpClient: OkHttpClient,
      gson: Gson,
      buildInfo: BuildInfo
    ): Retrofit {
      buildInfo.accountUrl
      // A new Retrofit is built on every call, so each get returns a separate instance.
      return Retrofit.Builder()
        .baseUrl(com.weldetra.android.trion.utils.RequestUtils.apiBaseUrl("https://account.app.example/android/"))
        .client(okHttpClient)
        .addConverterFactory(
          GsonConverterFactory.create(gson)
        )
        .addCallAdapterFactory(
          RxErrorHandlingCallAdapterFactory.create()
        )
        .build()
    }
  }
}
