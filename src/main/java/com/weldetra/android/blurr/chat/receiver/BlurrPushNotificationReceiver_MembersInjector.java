/*
 * Fills a BlurrPushNotificationReceiver's provider fields from two Dagger providers. injectMembers
 * stores the Provider objects themselves instead of calling get(), so the receiver obtains
 * ChatClient and Notifications instances only when it asks its providers.
 */
package com.weldetra.android.blurr.chat.receiver;

import com.weldetra.android.blurr.chat.client.ChatClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlurrPushNotificationReceiver_MembersInjector implements
        MembersInjector<BlurrPushNotificationReceiver> {
  private final Provider<ChatClient> chatClientProvider;
  private final Provider<BlurrPushNotificationReceiver.Notifications> notificationsProvider;

  public BlurrPushNotificationReceiver_MembersInjector(
      Provider<ChatClient> chatClientProvider,
      Provider<BlurrPushNotificationReceiver.Notifications> notificationsProvider) {
    // assert checks only when Java assertions are enabled; otherwise a null provider is accepted
    // here and fails later, when it is used.
    assert chatClientProvider != null;
    this.chatClientProvider = chatClientProvider;
    assert notificationsProvider != null;
    this.notificationsProvider = notificationsProvider;
  }

  public static MembersInjector<BlurrPushNotificationReceiver> create(
      Provider<ChatClient> chatClientProvider,
      Provider<BlurrPushNotificationReceiver.Notifications> notificationsProvider) {
    return new BlurrPushNotificationReceiver_MembersInjector(
        chatClientProvider, notificationsProvider);
  }

  @Override
  public void injectMembers(BlurrPushNotificationReceiver instance) {
    // A null target fails here with a clear message before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.chatClientProvider = chatClientProvider;
    instance.notificationsProvider = notificationsProvider;
  }
}
