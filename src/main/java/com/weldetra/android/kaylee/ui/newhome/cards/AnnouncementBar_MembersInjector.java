/*
 * Writes a supplied cache straight into an announcement bar's field, with no null check.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import com.weldetra.android.kaylee.model.AnnounceBarCache;

public final class AnnouncementBar_MembersInjector {
  public static void injectBarCache(AnnouncementBar instance, AnnounceBarCache barCache) {
    instance.announceBarCache = barCache;
  }
}
