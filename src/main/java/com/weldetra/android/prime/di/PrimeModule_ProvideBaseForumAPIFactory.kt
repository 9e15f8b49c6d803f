/*
 * Dagger factory that builds a new BaseForumAPI client on every get call. It takes Moshi, build
 * info and the OkHttp client from their providers. It then builds a Retrofit instance with a Moshi
 * converter and a NetworkResponseAdapterFactory call adapter, and creates the interface from it.
 */
package com.weldetra.android.prime.di

import com.weldetra.android.blurr.chat.rest.BaseForumAPI
import com.weldetra.android.kaylee.di.CommunityModule_ProvideBuildInfoFactory
import com.weldetra.android.network.NetworkResponseAdapterFactory
import com.weldetra.android.prime.community.di.BuildInfo
import com.squareup.moshi.Moshi
import dagger.internal.DelegateFactory
import dagger.internal.Factory
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class PrimeModule_ProvideBaseForumAPIFactory(
  val module: PrimeModule,
  val moshi: Provider<Moshi>,
  buildInfo: CommunityModule_ProvideBuildInfoFactory,
  okHttpClient: DelegateFactory<OkHttpClient>
) : Factory<BaseForumAPI> {
  /**
   * The concrete factory and delegate arguments are kept as plain Provider types, because get only
   * calls their get method.
   */
  val buildInfo: Provider<BuildInfo> = buildInfo
  val okHttpClient: Provider<OkHttpClient> = okHttpClient

  override fun get(): BaseForumAPI {
    val moshi = this.moshi.get()
    val info = buildInfo.get()
    val client = okHttpClient.get()
    val builder = Retrofit.Builder()
    info.forumUrl
    // The base URL is the fixed string passed through RequestUtils.apiBaseUrl, not a value taken
    // from the build info.
    return builder
      .baseUrl(com.weldetra.android.trion.utils.RequestUtils.apiBaseUrl("https://forum.app.example/api/"))
      .addConverterFactory(
        MoshiConverterFactory.create(moshi)
      )
      .addCallAdapterFactory(NetworkResponseAdapterFactory())
      .client(client)
      .build()
      .create(BaseForumAPI::class.java)
  }
}
