/*
 * Gives a daily video card's view holder its Thumbor client by assigning the field directly.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import com.squareup.pollexor.Thumbor;

public final class DailyVideoCard_DailyVideoCardViewHolder_MembersInjector {
  public static void injectThumbor(DailyVideoCard.DailyVideoCardViewHolder instance, Thumbor thumbor) {
    instance.thumbor = thumbor;
  }
}
