/*
 * Binds feed items to a FakePollCard, passing the poll on only when the item's data is
 * FakePollCardData and ignoring any other data.
 */
package com.weldetra.android.kaylee.ui.newhome.cards

import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.kaylee.ui.newhome.feedcards.BaseFeedCard

class FakePollCardViewHolder(val card: FakePollCard): BaseFeedCard.BaseHomeFeedViewHolder(card) {
  override fun bind(homeFeed: HomeFeed) {
    when(val data = homeFeed.data) {
      is FakePollCard.FakePollCardData -> card.setPollData(data.poll)
    }
  }
}
