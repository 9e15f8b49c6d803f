/*
 * Enum singleton factory whose get builds a new GoogleAppIndexingServiceImpl on each call, while
 * create returns the one INSTANCE.
 */
package com.weldetra.android.kaylee.ui.community;

import dagger.internal.Factory;

public enum GoogleAppIndexingServiceImpl_Factory implements Factory<GoogleAppIndexingServiceImpl> {
  INSTANCE;

  @Override
  public GoogleAppIndexingServiceImpl get() {
    return new GoogleAppIndexingServiceImpl();
  }

  public static Factory<GoogleAppIndexingServiceImpl> create() {
    return INSTANCE;
  }
}
