/*
 * Stores a pages-card cache directly into the card's field; null passes through unchecked.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import com.weldetra.android.kaylee.model.GlowPagesCardCache;

public final class GlowPagesCard_MembersInjector {
  public static void injectCache(GlowPagesCard instance, GlowPagesCardCache cache) {
    instance.cache = cache;
  }
}
