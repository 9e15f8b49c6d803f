/*
 * Creates the ArticleApi proxy from the Retrofit supplied by the provider. Its base URL,
 * converters and client all come from that Retrofit.
 */
package com.weldetra.android.kaylee.di

import com.weldetra.android.kaylee.api.article.ArticleApi
import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit
import timber.log.Timber

public class AppModule_ProvideArticleApiFactory(
  private val module: AppModule,
  private val retrofitProvider: Provider<Retrofit>,
) : Factory<ArticleApi> {
  override fun get(): ArticleApi = provideArticleApi(module, retrofitProvider.get())

  public companion object {
    @JvmStatic
    public fun provideArticleApi(module: AppModule, retrofit: Retrofit): ArticleApi {
      // Logs the identity hash codes of the module and the Retrofit to trace which instances are
      // used.
      Timber.d("${module.hashCode()} provideArticleApi retrofit@${retrofit.hashCode()}")
      return retrofit.create(ArticleApi::class.java)
    }
  }
}
