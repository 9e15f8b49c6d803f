/*
 * Builds the AdService REST client: Retrofit over the injected OkHttpClient, decoding JSON with
 * the injected Gson and wrapping calls with RxErrorHandlingCallAdapterFactory. The base URL goes
 * through RequestUtils.apiBaseUrl. A new Retrofit and service are built on every get.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.prime.ad.network.AdService;
import com.weldetra.android.trion.rx.RxErrorHandlingCallAdapterFactory;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class CommunityModule_ProvideAdServiceFactory implements Factory {
  public final CommunityModule module;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public final Provider<Gson> gsonProvider;

  /**
   * Gson comes from CommunityModule_ProvideGsonFactory, which returns a new default Gson each
   * time.
   */
  public CommunityModule_ProvideAdServiceFactory(CommunityModule module,
      Provider okHttpClientProvider, CommunityModule_ProvideGsonFactory gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public final Object get() {
    OkHttpClient client = okHttpClientProvider.get();
    Gson gson = gsonProvider.get();
    Retrofit.Builder builder = new Retrofit.Builder();
    // Retrofit rejects a base URL that does not end in a slash, and the default given here ends in
    // one.
    builder.baseUrl(com.weldetra.android.trion.utils.RequestUtils.apiBaseUrl("https://account.service.example/android/"));
    builder.client(client);
    builder.addConverterFactory(GsonConverterFactory.create(gson));
    builder.addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create());
    AdService service = builder.build().create(AdService.class);
    // Throws a NullPointerException if the service is null.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
