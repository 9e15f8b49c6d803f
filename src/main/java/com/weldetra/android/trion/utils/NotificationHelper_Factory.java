/*
 * Dagger factory whose shared INSTANCE builds a new NotificationHelper on every get() call, with
 * no dependencies.
 */
package com.weldetra.android.trion.utils;

import dagger.internal.Factory;

public final class NotificationHelper_Factory implements Factory<NotificationHelper> {
  public static final NotificationHelper_Factory INSTANCE = new NotificationHelper_Factory();

  @Override
  public NotificationHelper get() {
    return new NotificationHelper();
  }
}
