/*
 * Static helpers that fill a HomeAdsCard's fields with a Thumbor client, an ads cache and a link
 * intent factory, each by a direct field write with no null check or required order.
 */
package com.weldetra.android.trion.widget;

import com.weldetra.android.trion.di.LinkDispatcherIntentFactory;
import com.squareup.pollexor.Thumbor;

public final class HomeAdsCard_MembersInjector
    {

  public static void injectThumbor(HomeAdsCard instance, Thumbor thumbor) {
    instance.thumbor = thumbor;
  }

  public static void injectHomeAdsCache(HomeAdsCard instance, HomeAdsCache homeAdsCache) {
    instance.homeAdsCache = homeAdsCache;
  }

  public static void injectLinkDispatcherIntentFactory(
      HomeAdsCard instance,
      LinkDispatcherIntentFactory linkDispatcherIntentFactory) {
    // The factory is stored in the field named linkIntentFactory, not in a field matching the
    // parameter name.
    instance.linkIntentFactory = linkDispatcherIntentFactory;
  }
}
