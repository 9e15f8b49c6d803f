/*
 * Sets an MTPackageListActivity's MTInterface and Thumbor fields directly, with one static method
 * per field; each method overwrites its field with the argument as given.
 */
package com.weldetra.android.meditation;

import com.weldetra.android.meditation.di.MTInterface;
import com.squareup.pollexor.Thumbor;

public final class MTPackageListActivity_MembersInjector {
  public static void injectMTInterface(MTPackageListActivity instance,
      MTInterface mTInterface) {
    instance.mtInterface = mTInterface;
  }

  public static void injectThumbor(MTPackageListActivity instance, Thumbor thumbor) {
    instance.thumbor = thumbor;
  }
}
