/*
 * Dagger factory for the group service proxy. get reads the build info and HTTP client providers
 * and passes them to provideGroupService. That method builds a Retrofit for the forum API, creates
 * the GroupService interface from it and wraps the result in GroupServiceProxy. Each get builds a
 * new Retrofit and a new proxy.
 */
package com.weldetra.android.prime.community.di;

import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.GroupServiceProxy;
import com.weldetra.android.trion.rx.RxErrorHandlingCallAdapterFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class CommunityModulePartial_GroupServiceFactory
    implements Factory<GroupServiceProxy> {
  public final CommunityModulePartial module;

  public final Provider<BuildInfo> buildInfoProvider;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public CommunityModulePartial_GroupServiceFactory(CommunityModulePartial module,
      Provider<BuildInfo> buildInfoProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.buildInfoProvider = buildInfoProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public GroupServiceProxy get() {
    BuildInfo buildInfo = buildInfoProvider.get();
    OkHttpClient okHttpClient = okHttpClientProvider.get();
    return provideGroupService(module, buildInfo, okHttpClient);
  }

  /**
   * Sets up Retrofit with the same client, Gson converter and call adapter as provideRestAdapter
   * but builds its own instance, so a change to one setup should be made in both.
   */
  public static GroupServiceProxy provideGroupService(CommunityModulePartial instance,
      BuildInfo buildInfo, OkHttpClient okHttpClient) {
    Retrofit.Builder builder = new Retrofit.Builder();
    buildInfo.getForumApiUrl();
    builder.baseUrl(com.weldetra.android.trion.utils.RequestUtils.apiBaseUrl("https://forum.example/android/"));
    builder.client(okHttpClient);
    // Gson converts response bodies into the beans by matching their @SerializedName keys.
    builder.addConverterFactory(GsonConverterFactory.create());
    builder.addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create());
    Retrofit retrofit = builder.build();
    // retrofit.create returns a dynamic implementation of the GroupService interface, whose calls
    // go through this Retrofit's client, converter and call adapter.
    return new GroupServiceProxy(retrofit.create(GroupService.class));
  }
}
