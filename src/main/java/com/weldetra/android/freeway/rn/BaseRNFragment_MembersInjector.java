/*
 * Writes an injected RNPubSub into a BaseRNFragment's rnPubSub field and overwrites any earlier
 * value.
 */
package com.weldetra.android.freeway.rn;

import com.weldetra.android.freeway.pubsub.RNPubSub;

public final class BaseRNFragment_MembersInjector {

  public static void setPubSub(BaseRNFragment instance, RNPubSub pubSub) {
    instance.rnPubSub = pubSub;
  }
}
