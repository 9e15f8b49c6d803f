/*
 * Builds a ChatClient by passing the context, build info, chat service and deletion manager from
 * their providers to its constructor, then runs the members injector on the new object before
 * returning it. Every get call asks each provider again and creates a new ChatClient, so whether
 * callers share an instance depends on how the providers and this factory are scoped.
 */
package com.weldetra.android.blurr.chat.client;

import android.content.Context;

import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.prime.community.di.BuildInfo;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ChatClient_Factory implements Factory<ChatClient> {

  private final MembersInjector<ChatClient> membersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<BuildInfo> buildInfoProvider;

  private final Provider<ChatService> chatServiceProvider;

  private final Provider<LocalDeletionManager> deletionManagerProvider;

  public ChatClient_Factory(
      MembersInjector<ChatClient> membersInjector,
      Provider<Context> contextProvider,
      Provider<BuildInfo> buildInfoProvider,
      Provider<ChatService> chatServiceProvider,
      Provider<LocalDeletionManager> deletionManagerProvider) {
    // These checks only run when JVM assertions are enabled, and otherwise a null provider is
    // stored without complaint.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert buildInfoProvider != null;
    this.buildInfoProvider = buildInfoProvider;
    assert chatServiceProvider != null;
    this.chatServiceProvider = chatServiceProvider;
    assert deletionManagerProvider != null;
    this.deletionManagerProvider = deletionManagerProvider;
  }

  @Override
  public ChatClient get() {
    ChatClient instance = new ChatClient(contextProvider.get(), buildInfoProvider.get(),
            chatServiceProvider.get(), deletionManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * A static entry point that only wraps the constructor with the same five arguments.
   */
  public static Factory<ChatClient> create(
      MembersInjector<ChatClient> membersInjector,
      Provider<Context> contextProvider,
      Provider<BuildInfo> buildInfoProvider,
      Provider<ChatService> chatServiceProvider,
      Provider<LocalDeletionManager> deletionManagerProvider) {
    return new ChatClient_Factory(
        membersInjector,
        contextProvider, buildInfoProvider,
        chatServiceProvider, deletionManagerProvider);
  }
}
