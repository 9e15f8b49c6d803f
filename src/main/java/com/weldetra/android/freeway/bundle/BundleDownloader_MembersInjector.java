/*
 * Hands a BundleDownloader its RNPubSub by assigning the instance's pubSub field directly.
 */
package com.weldetra.android.freeway.bundle;

import com.weldetra.android.freeway.pubsub.RNPubSub;

public final class BundleDownloader_MembersInjector {
  public static void injectPubSub(BundleDownloader instance, RNPubSub pubSub) {
    instance.pubSub = pubSub;
  }
}
