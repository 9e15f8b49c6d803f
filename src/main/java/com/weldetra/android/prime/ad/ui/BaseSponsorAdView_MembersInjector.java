/*
 * Sets BaseSponsorAdView's dependencies by direct field assignment, one static method each: ad
 * prefs, ad manager, link dispatcher factory and a Thumbor image URL builder. Each field stays
 * null until its method runs on the view.
 */
package com.weldetra.android.prime.ad.ui;

import com.weldetra.android.prime.ad.AdManager;
import com.weldetra.android.prime.ad.AdPrefs;
import com.weldetra.android.prime.link.CommunityLinkDispatcher;
import com.squareup.pollexor.Thumbor;

public final class BaseSponsorAdView_MembersInjector {
  public static void injectAdPrefs(BaseSponsorAdView instance, AdPrefs adPrefs) {
    instance.adPrefs = adPrefs;
  }

  public static void injectAdManager(BaseSponsorAdView instance, AdManager adManager) {
    instance.adManager = adManager;
  }

  public static void injectPushLinkDispatcherFactory(BaseSponsorAdView instance,
      CommunityLinkDispatcher.PushLinkDispatcherFactory pushLinkDispatcherFactory) {
    instance.pushLinkDispatcherFactory = pushLinkDispatcherFactory;
  }

  public static void injectThumbor(BaseSponsorAdView instance, Thumbor thumbor) {
    instance.thumbor = thumbor;
  }
}
