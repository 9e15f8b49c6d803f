package com.weldetra.android.kaylee.di

import androidx.compose.runtime.internal.StabilityInferred
import com.weldetra.android.kaylee.api.BryoAPI
import com.weldetra.android.kaylee.api.ForumService
import com.weldetra.android.kaylee.api.app.AppApi
import com.weldetra.android.network.NetworkResponseAdapterFactory
import com.weldetra.android.prime.community.di.BuildInfo
import com.squareup.moshi.Moshi
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Every factory receives an instance of this class and logs its hashCode().
 */
@StabilityInferred(parameters = 0)
public class AppModule {

  fun buildInfo(): BuildInfo = CommunityModule().buildInfo()

  /**
   * Bryo endpoints (suspend calls and rx Observables, Gson bodies) on the account host, like the other Bryo clients.
   */
  fun provideBryoAPI(okHttpClient: Provider<OkHttpClient>): BryoAPI = Retrofit.Builder()
      .baseUrl(com.weldetra.android.trion.utils.RequestUtils.apiBaseUrl("https://account.app.example/android/"))
      .client(okHttpClient.get())
      .addConverterFactory(GsonConverterFactory.create())
      .addCallAdapterFactory(com.weldetra.android.trion.rx.RxErrorHandlingCallAdapterFactory.create())
      .build()
      .create(BryoAPI::class.java)

  /**
   * The app's own endpoints (home, lgp groups...) on the service host; GlowCompatJson bodies
   * through Moshi and NetworkResponse results.
   */
  fun provideAppApi(okHttpClient: OkHttpClient, moshi: Moshi): AppApi = Retrofit.Builder()
      .baseUrl(com.weldetra.android.trion.utils.RequestUtils.apiBaseUrl("https://service.example/android/"))
      .client(okHttpClient)
      .addConverterFactory(MoshiConverterFactory.create(moshi))
      .addCallAdapterFactory(NetworkResponseAdapterFactory())
      .build()
      .create(AppApi::class.java)

  /**
   * Forum endpoints use absolute paths, so only the forum host of the base URL counts.
   */
  fun provideForumService(okHttpClient: OkHttpClient): ForumService = Retrofit.Builder()
      .baseUrl(com.weldetra.android.trion.utils.RequestUtils.apiBaseUrl("https://forum.example/android/"))
      .client(okHttpClient)
      .addConverterFactory(GsonConverterFactory.create())
      .build()
      .create(ForumService::class.java)

  public companion object
}
