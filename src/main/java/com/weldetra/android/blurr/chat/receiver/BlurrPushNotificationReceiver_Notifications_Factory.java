/*
 * Builds BlurrPushNotificationReceiver.Notifications for dependency injection from three
 * providers: the application Context, UserInfo and the push link dispatcher factory. Each get()
 * call asks every provider again and returns a new instance, with no caching in this class.
 */
package com.weldetra.android.blurr.chat.receiver;

import android.content.Context;

import com.weldetra.android.kaylee.di.AppModule_ApplicationContextFactory;
import com.weldetra.android.kaylee.di.CommunityModule_ProvidePushLinkDispatcherFactoryFactory;
import com.weldetra.android.kaylee.di.CommunityModule_ProvideUserInfoFactory;
import com.weldetra.android.prime.link.CommunityLinkDispatcher;
import com.weldetra.android.prime.user.UserInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlurrPushNotificationReceiver_Notifications_Factory implements Factory<BlurrPushNotificationReceiver.Notifications> {
  public final Provider<Context> contextProvider;

  public final Provider<UserInfo> userInfoProvider;

  public final Provider<CommunityLinkDispatcher.PushLinkDispatcherFactory> pushLinkDispatcherFactoryProvider;

  /**
   * The concrete module factories are accepted and kept as plain Provider fields, so they must
   * implement Provider for the matching type.
   */
  public BlurrPushNotificationReceiver_Notifications_Factory(AppModule_ApplicationContextFactory contextProvider,
      CommunityModule_ProvideUserInfoFactory userInfoProvider,
      CommunityModule_ProvidePushLinkDispatcherFactoryFactory pushLinkDispatcherFactoryProvider) {
    this.contextProvider = contextProvider;
    this.userInfoProvider = userInfoProvider;
    this.pushLinkDispatcherFactoryProvider = pushLinkDispatcherFactoryProvider;
  }

  @Override
  public BlurrPushNotificationReceiver.Notifications get() {
    return new BlurrPushNotificationReceiver.Notifications(contextProvider.get(), userInfoProvider.get(), pushLinkDispatcherFactoryProvider.get());
  }
}
