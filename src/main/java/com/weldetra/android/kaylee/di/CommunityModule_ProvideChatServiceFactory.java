/*
 * Builds a ChatService by handing CommunityModule.chatService the current BuildInfo and
 * OkHttpClient from its two providers. Nothing is cached: every get() queries both providers again
 * and calls the module again, so whether callers share one instance depends on those providers and
 * the module. A null from the module becomes a NullPointerException.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.prime.community.di.BuildInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * A {@link Factory} generated from CommunityModule.
 */
public final class CommunityModule_ProvideChatServiceFactory implements Factory<ChatService> {
  private final CommunityModule module;
  private final Provider<BuildInfo> buildInfoProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public CommunityModule_ProvideChatServiceFactory(CommunityModule module,
      Provider<BuildInfo> buildInfoProvider, Provider<OkHttpClient> okHttpClientProvider) {
    assert module != null;
    this.module = module;
    assert buildInfoProvider != null;
    this.buildInfoProvider = buildInfoProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ChatService get() {
    // Arguments evaluate left to right, so BuildInfo is fetched before the OkHttpClient; if the
    // first provider throws, the client is never requested.
    return Preconditions.checkNotNull(
        module.chatService(buildInfoProvider.get(), okHttpClientProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChatService> create(CommunityModule module,
      Provider<BuildInfo> buildInfoProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new CommunityModule_ProvideChatServiceFactory(
        module, buildInfoProvider, okHttpClientProvider);
  }
}
