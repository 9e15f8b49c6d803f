/*
 * Assigns the given MTInterface to an MTSessionCompleteActivity's mtInterface field, replacing any
 * earlier value.
 */
package com.weldetra.android.meditation;

import com.weldetra.android.meditation.di.MTInterface;

public final class MTSessionCompleteActivity_MembersInjector {
  public static void injectMTInterface(MTSessionCompleteActivity instance,
      MTInterface mTInterface) {
    instance.mtInterface = mTInterface;
  }
}
