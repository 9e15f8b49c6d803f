/*
 * Wires a NotificationFragment's dependencies: injectMembers sets the DbModel, the
 * NotificationButtonActionDispatcher, the Pusher and the Puller by calling get on each stored
 * provider in turn, every time it runs. Two more fields, the pub-sub handle and the ads manager,
 * are set only through the static injectPubSub and injectAdsManager helpers. Those helpers take
 * ready values rather than providers, so whoever builds the fragment must call them separately.
 */
package com.weldetra.android.kaylee.ui.alert;

import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.link.NotificationButtonActionDispatcher;
import com.weldetra.android.kaylee.sync.Puller;
import com.weldetra.android.kaylee.sync.Pusher;
import com.weldetra.android.kaylee.ui.ads.DFPAdsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationFragment_MembersInjector implements MembersInjector<NotificationFragment> {
  private final Provider<DbModel> dbModelProvider;
  private final Provider<NotificationButtonActionDispatcher> notificationButtonActionDispatcherProvider;
  private final Provider<Pusher> pusherProvider;
  private final Provider<Puller> pullerProvider;

  public NotificationFragment_MembersInjector(
      Provider<DbModel> dbModelProvider, 
      Provider<NotificationButtonActionDispatcher> notificationButtonActionDispatcherProvider, 
      Provider<Pusher> pusherProvider, 
      Provider<Puller> pullerProvider) {
    // Assertions here are active only when the JVM runs with them enabled; without that, a null
    // provider is kept and fails later at get.
    assert dbModelProvider != null;
    this.dbModelProvider = dbModelProvider;
    assert notificationButtonActionDispatcherProvider != null;
    this.notificationButtonActionDispatcherProvider = notificationButtonActionDispatcherProvider;
    assert pusherProvider != null;
    this.pusherProvider = pusherProvider;
    assert pullerProvider != null;
    this.pullerProvider = pullerProvider;
  }

  @Override
  public void injectMembers(NotificationFragment instance) {
    // Throwing before the first assignment leaves every provider untouched for a null fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dbModel = dbModelProvider.get();
    instance.dispatcher = notificationButtonActionDispatcherProvider.get();
    instance.pusher = pusherProvider.get();
    instance.puller = pullerProvider.get();
  }

  public static MembersInjector<NotificationFragment> create(
      Provider<DbModel> dbModelProvider, 
      Provider<NotificationButtonActionDispatcher> notificationButtonActionDispatcherProvider, 
      Provider<Pusher> pusherProvider, 
      Provider<Puller> pullerProvider) {
    return new NotificationFragment_MembersInjector(dbModelProvider, notificationButtonActionDispatcherProvider, pusherProvider, pullerProvider);
  }

  /** The fragment's other two @Inject fields, which injectMembers does not fill. */
  public static void injectPubSub(NotificationFragment instance, RNPubSub pubSub) {
    // A null instance throws NullPointerException at this field write, and a null pubSub is stored
    // as given.
    instance.pubSub = pubSub;
  }

  public static void injectAdsManager(NotificationFragment instance, DFPAdsManager adsManager) {
    instance.adsManager = adsManager;
  }
}
