/*
 * Holder for DynamicAdCard: bind forwards feed data only when it is DynamicAdCardData; null or
 * other data leaves the card unchanged.
 */
package com.weldetra.android.kaylee.ui.newhome.cards

import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.kaylee.ui.newhome.feedcards.BaseFeedCard

class DynamicAdCardViewHolder(private val card: DynamicAdCard) :
    BaseFeedCard.BaseHomeFeedViewHolder(card) {

  override fun bind(feed: HomeFeed) {
    feed.data?.let { cardData ->
      if (cardData is DynamicAdCard.DynamicAdCardData) {
        card.setAdData(cardData)
      }
    }
  }
}
