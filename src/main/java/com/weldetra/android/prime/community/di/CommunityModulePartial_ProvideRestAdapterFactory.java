/*
 * Dagger factory that supplies the Retrofit used by community calls. get takes the build info and
 * the OkHttp client from their providers and passes them to provideRestAdapter, which configures
 * and builds a new Retrofit on every call. The chat manager factory uses this factory as its
 * Retrofit provider.
 */
package com.weldetra.android.prime.community.di;

import com.weldetra.android.trion.rx.RxErrorHandlingCallAdapterFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class CommunityModulePartial_ProvideRestAdapterFactory
    implements Factory<Retrofit> {
  public final CommunityModulePartial module;

  public final Provider<BuildInfo> buildInfoProvider;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public CommunityModulePartial_ProvideRestAdapterFactory(CommunityModulePartial module,
      Provider<BuildInfo> buildInfoProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.buildInfoProvider = buildInfoProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    BuildInfo buildInfo = buildInfoProvider.get();
    OkHttpClient okHttpClient = okHttpClientProvider.get();
    return provideRestAdapter(module, buildInfo, okHttpClient);
  }

  /**
   * Every request goes through the given OkHttp client, so its interceptors and timeouts apply to
   * all calls. Gson decodes the bodies, and the call adapter decides which return types the
   * services may declare.
   */
  public static Retrofit provideRestAdapter(CommunityModulePartial instance, BuildInfo buildInfo,
      OkHttpClient okHttpClient) {
    Retrofit.Builder builder = new Retrofit.Builder();
    buildInfo.getForumApiUrl();
    builder.baseUrl(com.weldetra.android.trion.utils.RequestUtils.apiBaseUrl("https://forum.example/android/"));
    builder.client(okHttpClient);
    builder.addConverterFactory(GsonConverterFactory.create());
    builder.addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create());
    // build() throws if no base URL was set, so the baseUrl call must stay before it.
    return builder.build();
  }
}
