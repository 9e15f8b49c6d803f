/*
 * Dagger factory for PhotoClient; each get call builds a new instance with the no-argument
 * constructor.
 */
package com.weldetra.android.kaylee.api.photo;

import dagger.internal.Factory;

public final class PhotoClient_Factory implements Factory<PhotoClient> {
  @Override
  public PhotoClient get() {
    return newInstance();
  }

  public static PhotoClient newInstance() {
    return new PhotoClient();
  }
}
