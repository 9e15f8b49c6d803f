package com.weldetra.android.kaylee.ui.newhome.feedcards

import com.weldetra.android.kaylee.ui.newhome.HomeFeed

class HomeAdCardViewHolder(val card: HomeAdCard) : BaseFeedCard.BaseHomeFeedViewHolder(card) {
  override fun bind(feed: HomeFeed) {
    // Feeds carrying other data types return without any change.
    val data = feed.data as? HomeAdCard.HomeAdCardData ?: return

    // always fails: the ad to show is null
    throw NullPointerException()
  }
}
