/*
 * Supplies a ReactInstanceManagerProvider with its Application, FreewayPackageManager, IAppInfo
 * and RNPubSub dependencies by writing each argument straight into the matching field of the given
 * instance.
 */
package com.weldetra.android.freeway;

import android.app.Application;

import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.modules.FreewayPackageManager;
import com.weldetra.android.freeway.pubsub.RNPubSub;

/**
 * The four setters are independent and can run in any order; each overwrites its field, and a null
 * argument is stored unchecked.
 */
public final class ReactInstanceManagerProvider_MembersInjector {
  public static void injectApplication(ReactInstanceManagerProvider instance,
      Application application) {
    instance.application = application;
  }

  public static void injectPackageManager(ReactInstanceManagerProvider instance,
      FreewayPackageManager packageManager) {
    instance.packageManager = packageManager;
  }

  public static void injectAppInfo(ReactInstanceManagerProvider instance, IAppInfo appInfo) {
    instance.appInfo = appInfo;
  }

  public static void injectPubSub(ReactInstanceManagerProvider instance, RNPubSub pubSub) {
    instance.pubSub = pubSub;
  }
}
