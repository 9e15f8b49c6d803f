/*
 * Builds GroupService from the same two inputs as the chat service factory, BuildInfo and
 * OkHttpClient, by passing them to CommunityModule.groupService on each get(). No instance is
 * retained, so repeated get() calls reach both providers and the module again.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.prime.community.rest.GroupService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * A {@link Factory} generated from CommunityModule.
 */
public final class CommunityModule_ProvideGroupServiceFactory
    implements Factory<GroupService> {
  private final CommunityModule module;
  private final Provider<BuildInfo> buildInfoProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public CommunityModule_ProvideGroupServiceFactory(
      CommunityModule module,
      Provider<BuildInfo> buildInfoProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    // These asserts run only with assertions enabled; without them a null provider is kept and
    // fails at the first get().
    assert module != null;
    this.module = module;
    assert buildInfoProvider != null;
    this.buildInfoProvider = buildInfoProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public GroupService get() {
    // BuildInfo is requested before OkHttpClient because Java evaluates arguments left to right,
    // and a null from the module throws NullPointerException.
    return Preconditions.checkNotNull(
        module.groupService(buildInfoProvider.get(), okHttpClientProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GroupService> create(
      CommunityModule module,
      Provider<BuildInfo> buildInfoProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new CommunityModule_ProvideGroupServiceFactory(
        module, buildInfoProvider, okHttpClientProvider);
  }
}
