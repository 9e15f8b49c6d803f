/*
 * get pulls an OkHttpClient and passes it with the module to provideAdsApi. That method builds a
 * Retrofit for the account base URL, resolved through RequestUtils.apiBaseUrl, with a Gson
 * converter and the Rx error-handling call adapter. It then creates the AdsApi proxy. A fresh
 * Retrofit is built on every call.
 */
package com.weldetra.android.kaylee.di

import com.weldetra.android.ads.rest.AdsApi
import com.weldetra.android.trion.rx.RxErrorHandlingCallAdapterFactory
import dagger.internal.Factory
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

public class AppModule_ProvideAdsApiFactory(
  private val module: AppModule,
  private val okHttpClientProvider: Provider<OkHttpClient>,
) : Factory<AdsApi> {
  override fun get(): AdsApi = provideAdsApi(module, okHttpClientProvider.get())

  public companion object {
    @JvmStatic
    public fun provideAdsApi(module: AppModule, okHttpClient: OkHttpClient): AdsApi {
      // Logs the identity hash codes of the module and the client, so the instances wired together
      // can be told apart in debug output.
      Timber.d("${module.hashCode()} provideAdsApi okHttpClient@${okHttpClient.hashCode()}")
      val restAdapter = Retrofit.Builder()
          .baseUrl(com.weldetra.android.trion.utils.RequestUtils.apiBaseUrl("https://account.example/android/"))
          .client(okHttpClient)
          .addConverterFactory(GsonConverterFactory.create())
          .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
          .build()
      return restAdapter.create(AdsApi::class.java)
    }
  }
}
