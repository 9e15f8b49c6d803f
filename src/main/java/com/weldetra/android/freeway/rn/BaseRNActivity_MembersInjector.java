/*
 * Static setters that store injected dependencies directly into BaseRNActivity fields, so those
 * fields must be visible within this package. Each call overwrites the field without a null check.
 */
package com.weldetra.android.freeway.rn;

import com.weldetra.android.freeway.ReactInstanceManagerProvider;
import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.pubsub.RNPubSub;

public final class BaseRNActivity_MembersInjector {

  public static void setAppInfo(BaseRNActivity instance, IAppInfo appInfo) {
    instance.appInfo = appInfo;
  }

  public static void setReactInstanceManagerProvider(
      BaseRNActivity instance, ReactInstanceManagerProvider reactInstanceManagerProvider) {
    instance.reactInstanceManagerProvider = reactInstanceManagerProvider;
  }

  /**
   * Stores into the field rnPubSub, not pubSub.
   */
  public static void setPubSub(BaseRNActivity instance, RNPubSub pubSub) {
    instance.rnPubSub = pubSub;
  }
}
