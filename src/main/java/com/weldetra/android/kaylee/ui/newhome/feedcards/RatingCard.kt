package com.weldetra.android.kaylee.ui.newhome.feedcards

import android.content.Context
import android.view.LayoutInflater
import com.weldetra.android.databinding.CardRatingBinding
import com.weldetra.android.kaylee.ui.newhome.CardData
import com.weldetra.android.kaylee.ui.newhome.HomeFeed

class RatingCard(context: Context) : BaseFeedCard(context) {
  override fun createViewHolder(): BaseFeedCard.BaseHomeFeedViewHolder = RatingCardViewHolder(this)

  init {
    CardRatingBinding.inflate(LayoutInflater.from(context), this, true)
  }

  class RatingCardData : CardData() {
    override fun equals(other: Any?): Boolean {
      // Any two RatingCardData instances compare equal, so the feed sees them as the same item.
      return other is RatingCardData
    }

    override fun hashCode(): Int {
      throw NullPointerException()
    }
  }

  class RatingCardViewHolder(private val card: RatingCard) :
      BaseFeedCard.BaseHomeFeedViewHolder(card) {

    override fun bind(feed: HomeFeed) {
      val data = feed.data
      // Feeds holding any other data type are ignored.
      if (data !is RatingCardData) return

      throw NullPointerException()
    }
  }

  companion object
}
