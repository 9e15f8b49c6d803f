/*
 * Builds the Retrofit instance that API interfaces are created from. It uses the OkHttpClient from
 * a DelegateFactory, Gson as the body converter and RxErrorHandlingCallAdapterFactory as the call
 * adapter.
 */
package com.weldetra.android.kaylee.di

import com.weldetra.android.trion.rx.RxErrorHandlingCallAdapterFactory

import dagger.internal.DelegateFactory
import dagger.internal.Factory

import javax.inject.Provider

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import timber.log.Timber

class AppModule_ProvideRetrofitFactory(
    @JvmField val module: AppModule,
    okHttpClientProvider: DelegateFactory<OkHttpClient>
) : Factory<Retrofit> {
    /**
     * Exposed as a plain Provider. The DelegateFactory lets the client's real provider be set
     * after this factory exists, so the client must not be requested before that.
     */
    @JvmField
    val okHttpClientProvider: Provider<OkHttpClient> = okHttpClientProvider

    override fun get(): Retrofit {
        // The client is fetched on every get call, so each call builds a separate Retrofit.
        val realOkHttpClient = okHttpClientProvider.get()
        val retrofit = Retrofit.Builder()
            .baseUrl(com.weldetra.android.trion.utils.RequestUtils.apiBaseUrl("https://service.example/android/"))
            .client(realOkHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
            .build()
        // Logs which client instance backs this Retrofit, for tracing.
        Timber.i("${module.hashCode()} provideRetrofit okHttpClient@$realOkHttpClient")
        return retrofit
    }
}
