/*
 * Dagger members injector for BlurrBaseActivity that holds four providers. In injectMembers it
 * first sets the inherited account-missing handler through PrimeBaseActivity_MembersInjector, then
 * assigns ChatService, ChatClient and BuildInfo. Each of those three fields receives
 * provider.get() at injection time, so the activity holds instances rather than providers. Each
 * static inject method sets a single field, for cases where only one dependency must be filled.
 */
package com.weldetra.android.blurr.chat.ui;

import com.weldetra.android.blurr.chat.client.ChatClient;
import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.prime.base.PrimeBaseActivity_MembersInjector;
import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.prime.user.AccountMissingHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlurrBaseActivity_MembersInjector implements MembersInjector<BlurrBaseActivity> {
  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  private final Provider<ChatService> chatServiceProvider;

  private final Provider<ChatClient> chatClientProvider;

  private final Provider<BuildInfo> buildInfoProvider;

  public BlurrBaseActivity_MembersInjector(
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<ChatService> chatServiceProvider,
      Provider<ChatClient> chatClientProvider,
      Provider<BuildInfo> buildInfoProvider) {
    // assert checks only when Java assertions are enabled, so in normal runs these lines do not
    // reject null providers.
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    assert chatServiceProvider != null;
    this.chatServiceProvider = chatServiceProvider;
    assert chatClientProvider != null;
    this.chatClientProvider = chatClientProvider;
    assert buildInfoProvider != null;
    this.buildInfoProvider = buildInfoProvider;
  }

  public static MembersInjector<BlurrBaseActivity> create(
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<ChatService> chatServiceProvider,
      Provider<ChatClient> chatClientProvider,
      Provider<BuildInfo> buildInfoProvider) {
    return new BlurrBaseActivity_MembersInjector(
        accountMissingHandlerProvider, chatServiceProvider, chatClientProvider, buildInfoProvider);
  }

  @Override
  public void injectMembers(BlurrBaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass field is set by the superclass's own injector, which receives the provider
    // rather than an instance.
    PrimeBaseActivity_MembersInjector.injectAccountMissingHandler(
        instance, accountMissingHandlerProvider);
    instance.chatService = chatServiceProvider.get();
    instance.chatClient = chatClientProvider.get();
    instance.buildInfo = buildInfoProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers do not null-check instance, so a null instance throws
   * NullPointerException at the field write.
   */
  public static void injectChatService(
      BlurrBaseActivity instance, Provider<ChatService> chatServiceProvider) {
    instance.chatService = chatServiceProvider.get();
  }

  public static void injectChatClient(
      BlurrBaseActivity instance, Provider<ChatClient> chatClientProvider) {
    instance.chatClient = chatClientProvider.get();
  }

  public static void injectBuildInfo(
      BlurrBaseActivity instance, Provider<BuildInfo> buildInfoProvider) {
    instance.buildInfo = buildInfoProvider.get();
  }
}
