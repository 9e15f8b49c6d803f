/*
 * Builds the RNApi REST client. Retrofit runs over an OkHttpClient made from the injected builder,
 * with the injected interceptor, a logging interceptor set to log nothing and RequestUtils
 * certificate pinning. JSON goes through GsonConverterFactory.create() with a default Gson, and
 * calls go through RxErrorHandlingCallAdapterFactory. get reads both providers on every call and
 * leaves the work to the static provideRNApi, which can also be called with a module directly.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.freeway.rest.RNApi;
import com.weldetra.android.trion.rx.RxErrorHandlingCallAdapterFactory;
import com.weldetra.android.trion.utils.RequestUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class FreewayModule_ProvideRNApiFactory implements Factory {
  public final FreewayModule module;

  public final Provider<OkHttpClient.Builder> builderProvider;

  public final Provider<Interceptor> interceptorProvider;

  public FreewayModule_ProvideRNApiFactory(FreewayModule module,
      Provider<OkHttpClient.Builder> builderProvider, Provider<Interceptor> interceptorProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public final Object get() {
    OkHttpClient.Builder builder = builderProvider.get();
    Interceptor interceptor = interceptorProvider.get();
    return provideRNApi(module, builder, interceptor);
  }

  public static RNApi provideRNApi(FreewayModule instance, OkHttpClient.Builder builder,
      Interceptor interceptor) {
    // Level NONE keeps the interceptor in the chain but makes it write nothing.
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
    // addInterceptor changes the builder it is given. The injected interceptor goes ahead of the
    // logging one, and application interceptors run in the order added.
    OkHttpClient client = builder.addInterceptor(interceptor).addInterceptor(loggingInterceptor)
        .certificatePinner(RequestUtils.certificatePinner()).build();
    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
    // The base URL passes through RequestUtils.apiBaseUrl, the same as in the ad service factory.
    retrofitBuilder.baseUrl(com.weldetra.android.trion.utils.RequestUtils.apiBaseUrl("https://account.service.example/android/"));
    retrofitBuilder.client(client);
    retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
    retrofitBuilder.addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create());
    RNApi api = retrofitBuilder.build().create(RNApi.class);
    // Throws a NullPointerException if the api is null.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
