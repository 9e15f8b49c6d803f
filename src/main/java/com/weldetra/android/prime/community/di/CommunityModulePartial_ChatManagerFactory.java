/*
 * Dagger factory that builds a new ChatManager on every get from the pub-sub, build info and
 * Retrofit providers. Nothing is cached here, so each call also asks the rest-adapter factory,
 * which is passed in as the Retrofit provider, for a fresh Retrofit.
 */
package com.weldetra.android.prime.community.di;

import com.weldetra.android.chat.ChatManager;
import com.weldetra.android.freeway.pubsub.RNPubSub;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CommunityModulePartial_ChatManagerFactory
    implements Factory<ChatManager> {
  public final CommunityModulePartial module;

  public final Provider<RNPubSub> rnPubSubProvider;

  public final Provider<BuildInfo> buildInfoProvider;

  public final Provider<Retrofit> retrofitProvider;

  public CommunityModulePartial_ChatManagerFactory(CommunityModulePartial module,
      Provider<RNPubSub> rnPubSubProvider, Provider<BuildInfo> buildInfoProvider,
      CommunityModulePartial_ProvideRestAdapterFactory retrofitProvider) {
    this.module = module;
    this.rnPubSubProvider = rnPubSubProvider;
    this.buildInfoProvider = buildInfoProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatManager get() {
    // The providers are read in this order on each call, and one that throws stops the call before
    // any ChatManager is made.
    RNPubSub rnPubSub = rnPubSubProvider.get();
    BuildInfo buildInfo = buildInfoProvider.get();
    Retrofit retrofit = retrofitProvider.get();
    buildInfo.getChatFirebaseUrl();
    return new ChatManager(rnPubSub, retrofit, "https://realtime-db.example/chat");
  }
}
